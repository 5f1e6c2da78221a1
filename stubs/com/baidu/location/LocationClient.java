// Stand-in for the Baidu location SDK's LocationClient (not the real library): a device with a
// fixed position. start() posts one GPS fix to the registered listeners on the main looper; its
// latitude/longitude come from the system properties stub.location.lat / stub.location.lng
// (default 0) and its city from stub.location.city (default empty). stop() drops a fix not yet
// delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(setting("stub.location.lat"), setting("stub.location.lng"),
                    BDLocation.TypeGpsLocation, new Address(System.getProperty("stub.location.city", "")));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private static double setting(String name) {
        try {
            return Double.parseDouble(System.getProperty(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
