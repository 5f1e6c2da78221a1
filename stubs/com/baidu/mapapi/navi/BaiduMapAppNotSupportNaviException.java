// Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (not the real library):
// thrown because there is no map app to navigate with.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
