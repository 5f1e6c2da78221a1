// Stand-in for LeanCloud's LogUtil (not the real library): LogUtil.log.d writes to android.util.Log.
package com.avos.avoscloud;

public class LogUtil {
    public static class log {
        public static void d(String tag, String message) {
            android.util.Log.d(tag, message);
        }
    }
}
