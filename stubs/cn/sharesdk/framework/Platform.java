// Stand-in for ShareSDK's Platform (not the real library): nothing leaves the device. share()
// reports completion (ACTION_SHARE, with the shared fields as the result map); authorize() reports
// that the user cancelled (ACTION_AUTHORIZING). Results are posted to the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void removeAccount() {
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final HashMap<String, Object> result = new HashMap<>(params.values);
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this, ACTION_SHARE, result));
        }
    }

    public void authorize() {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onCancel(this, ACTION_AUTHORIZING));
        }
    }

    /** What to share; each platform has a ShareParams subclass of this. */
    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setAddress(String address) {
            values.put("address", address);
        }
    }
}
