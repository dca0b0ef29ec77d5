// Stand-in for ShareSDK (cn.sharesdk; not served by Maven Central).
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
