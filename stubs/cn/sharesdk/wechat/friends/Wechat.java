// Stand-in for ShareSDK's Wechat platform (not the real library): its name and its ShareParams.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
