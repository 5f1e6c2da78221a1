// Stand-in for the Baidu map SDK's BaiduMapNavigation (not the real library): navigation is not
// supported here, so it always throws.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("navigation is not supported");
    }
}
