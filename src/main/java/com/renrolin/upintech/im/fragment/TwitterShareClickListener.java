/*
 * Posts an invitation to the trip on Twitter when clicked. The text joins a fixed invitation
 * phrase, tripTitle and the invite link built from tripId. The shared ShareActionListener receives
 * the result.
 */
package com.renrolin.upintech.im.fragment;

class TwitterShareClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingFragment fragment;
    final com.renrolin.upintech.im.fragment.ShareActionListener shareActionListener;
    
    TwitterShareClickListener(com.renrolin.upintech.im.fragment.ImSettingFragment fragment, com.renrolin.upintech.im.fragment.ShareActionListener listener) {
        super();
        this.fragment = fragment;
        this.shareActionListener = listener;
    }
    
    public void onClick(android.view.View view) {
        cn.sharesdk.twitter.Twitter.ShareParams params = new cn.sharesdk.twitter.Twitter.ShareParams();
        // Twitter gets only text, so the link is embedded in it, and a null trip field appears as
        // the word null.
        params.setText(new StringBuilder().append("\u4e00\u8d77\u52a0\u5165").append(this.fragment.tripTitle).append(",\u4e00\u8d77\u89c4\u5212\u65c5\u7a0b\u5427~~http://web.tripplanner.example/trips/").append(this.fragment.tripId).append("/invite").toString());
        cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.twitter.Twitter.NAME);
        platform.setPlatformActionListener(this.shareActionListener);
        platform.share(params);
    }
}
