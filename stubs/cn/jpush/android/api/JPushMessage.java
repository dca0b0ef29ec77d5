// Stand-in for the JPush SDK's JPushMessage (push service; not available here).
package cn.jpush.android.api;

/** The result of a tag, alias or mobile number operation. */
public class JPushMessage {
}
