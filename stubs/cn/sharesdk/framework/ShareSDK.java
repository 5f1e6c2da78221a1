// Stand-in for ShareSDK (not the real library): initSDK/stopSDK do nothing; getPlatform returns
// one Platform object per platform name, for the platforms the app names.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    private static Map<String, Platform> platforms;

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        return platforms().get(name);
    }

    public static synchronized Platform[] getPlatformList() {
        return platforms().values().toArray(new Platform[0]);
    }

    private static Map<String, Platform> platforms() {
        if (platforms == null) {
            platforms = new LinkedHashMap<>();
            for (Platform p : new Platform[] {new Facebook(), new Twitter(), new SinaWeibo(), new Email(),
                    new Wechat(), new WechatMoments(), new QQ(), new QZone()}) {
                platforms.put(p.getName(), p);
            }
        }
        return platforms;
    }
}
