// Stand-in for ShareSDK's PlatformDb (not the real library): the signed-in account of a platform.
// Sign-in never succeeds in this stand-in, so every value stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
