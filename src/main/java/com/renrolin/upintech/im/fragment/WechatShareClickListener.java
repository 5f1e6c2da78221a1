/*
 * Shares an invitation to the trip on WeChat when clicked. It sends a fixed title, text with
 * tripTitle, the invite link built from tripId, and the trip image. The shared ShareActionListener
 * receives the result.
 */
package com.renrolin.upintech.im.fragment;

class WechatShareClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingFragment fragment;
    final com.renrolin.upintech.im.fragment.ShareActionListener shareActionListener;
    
    WechatShareClickListener(com.renrolin.upintech.im.fragment.ImSettingFragment fragment, com.renrolin.upintech.im.fragment.ShareActionListener listener) {
        super();
        this.fragment = fragment;
        this.shareActionListener = listener;
    }
    
    public void onClick(android.view.View view) {
        cn.sharesdk.wechat.friends.Wechat.ShareParams params = new cn.sharesdk.wechat.friends.Wechat.ShareParams();
        params.setShareType(4);
        params.setTitle("\u4e91\u6e38\u8bb0");
        params.setText(new StringBuilder().append("\u4e00\u8d77\u52a0\u5165").append(this.fragment.tripTitle).append(",\u4e00\u8d77\u89c4\u5212\u65c5\u7a0b\u5427").toString());
        // Here the invite link goes in the url field rather than in the text.
        params.setUrl(new StringBuilder().append("http://web.tripplanner.example/trips/").append(this.fragment.tripId).append("/invite").toString());
        params.setImageUrl(this.fragment.tripImageUrl);
        cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME);
        platform.setPlatformActionListener(this.shareActionListener);
        platform.share(params);
    }
}
