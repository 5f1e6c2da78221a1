/*
 * Shares an invitation to the trip on QQ when clicked. It sends a fixed title, a title link to the
 * trip's invite page built from tripId, text with tripTitle, and the trip image. The shared
 * ShareActionListener gets the result.
 */
package com.renrolin.upintech.im.fragment;

class QQShareClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingFragment fragment;
    final com.renrolin.upintech.im.fragment.ShareActionListener shareActionListener;
    
    QQShareClickListener(com.renrolin.upintech.im.fragment.ImSettingFragment fragment, com.renrolin.upintech.im.fragment.ShareActionListener listener) {
        super();
        this.fragment = fragment;
        this.shareActionListener = listener;
    }
    
    public void onClick(android.view.View view) {
        cn.sharesdk.tencent.qq.QQ.ShareParams params = new cn.sharesdk.tencent.qq.QQ.ShareParams();
        // Only the title is constant; the link, text and image are read from the fragment's trip
        // fields at click time.
        params.setTitle("\u4e91\u6e38\u8bb0");
        params.setTitleUrl(new StringBuilder().append("http://web.tripplanner.example/trips/").append(this.fragment.tripId).append("/invite").toString());
        params.setText(new StringBuilder().append("\u4e00\u8d77\u52a0\u5165").append(this.fragment.tripTitle).append(",\u4e00\u8d77\u89c4\u5212\u65c5\u7a0b\u5427").toString());
        params.setImageUrl(this.fragment.tripImageUrl);
        cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        platform.setPlatformActionListener(this.shareActionListener);
        platform.share(params);
    }
}
