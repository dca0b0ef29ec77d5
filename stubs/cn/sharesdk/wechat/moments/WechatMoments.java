// Stand-in for ShareSDK's WeChat moments platform (cn.sharesdk; not served by Maven Central).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
