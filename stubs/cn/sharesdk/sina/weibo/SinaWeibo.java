// Stand-in for ShareSDK's SinaWeibo platform (not the real library): its name and its ShareParams.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
