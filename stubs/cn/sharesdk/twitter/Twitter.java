// Stand-in for ShareSDK's Twitter platform (not the real library): its name and its ShareParams.
package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {
    public static final String NAME = "Twitter";

    public Twitter() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
