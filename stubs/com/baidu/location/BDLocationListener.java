// Stand-in for the Baidu location SDK's BDLocationListener (not the real library).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
