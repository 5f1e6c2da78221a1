// Stand-in for LeanCloud's PushService (not the real library): no push connection; it only
// remembers which activity a push would open.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {
    private static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> activityClass) {
        defaultPushCallback = activityClass;
    }
}
