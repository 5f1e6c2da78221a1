/*
 * Shares an invitation to the trip on Weibo when clicked. It uses the trip image, and the shared
 * ShareActionListener receives the result.
 */
package com.renrolin.upintech.im.fragment;

class WeiboShareClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingFragment fragment;
    final com.renrolin.upintech.im.fragment.ShareActionListener shareActionListener;
    
    WeiboShareClickListener(com.renrolin.upintech.im.fragment.ImSettingFragment fragment, com.renrolin.upintech.im.fragment.ShareActionListener listener) {
        super();
        this.fragment = fragment;
        this.shareActionListener = listener;
    }
    
    public void onClick(android.view.View view) {
        cn.sharesdk.sina.weibo.SinaWeibo.ShareParams params = new cn.sharesdk.sina.weibo.SinaWeibo.ShareParams();
        // The invitation phrase with tripTitle is used as the title, and the text holds only the
        // invite link built from tripId.
        params.setTitle(new StringBuilder().append("\u4e00\u8d77\u52a0\u5165").append(this.fragment.tripTitle).append(",\u4e00\u8d77\u89c4\u5212\u65c5\u7a0b\u5427").toString());
        params.setText(new StringBuilder().append("http://web.tripplanner.example/trips/").append(this.fragment.tripId).append("/invite").toString());
        params.setImageUrl(this.fragment.tripImageUrl);
        cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.sina.weibo.SinaWeibo.NAME);
        platform.setPlatformActionListener(this.shareActionListener);
        platform.share(params);
    }
}
