/*
 * Shares a fixed title, promotional text, site link and icon image to the platform chosen by list
 * position, or copies the site link to the clipboard. Positions 0 to 8 map in order to Facebook,
 * Twitter, Sina Weibo, email, WeChat friends, WeChat Moments, QQ, QZone and the clipboard, and any
 * other position does nothing. Each share case builds that platform's ShareParams, looks the
 * platform up by its NAME, attaches the shared ShareCallback and calls share, so outcomes reach
 * the setting fragment's handler through that callback. The list shown to the user must keep this
 * same order.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.ToastUtil;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SettingFragment settingFragment;

    final ShareCallback shareCallback;

    ShareItemClickListener(SettingFragment settingfragment, ShareCallback sharecallback) {
        settingFragment = settingfragment;

        shareCallback = sharecallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays null for the clipboard and for unknown positions, and is only used inside the case
        // that sets it.
        Platform platform = null;
        switch (position) {
            case 0:
                Facebook.ShareParams params = new Facebook.ShareParams();
                // Facebook, Twitter, WeChat friends, WeChat Moments, QQ and QZone set share type
                // 4. Sina Weibo and email set no share type.
                params.setShareType(4);
                params.setTitle("【无境，你的行程好助手】");
                // The link is handled two ways. Facebook, Twitter, WeChat friends, QQ and QZone
                // pass it through setUrl and leave it out of the text. Sina Weibo and email append
                // it to the text instead, and WeChat Moments does both.
                params.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→");
                params.setUrl("http://www.tripapp.example/");
                params.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(Facebook.NAME);
                // The listener must be attached before share is called, so that this share's
                // outcome is reported to ShareCallback.
                platform.setPlatformActionListener(shareCallback);
                platform.share(params);
                break;
            case 1:
                Twitter.ShareParams params1 = new Twitter.ShareParams();
                params1.setShareType(4);
                params1.setTitle("【无境，你的行程好助手】");
                params1.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→");
                params1.setUrl("http://www.tripapp.example/");
                params1.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(Twitter.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params1);
                break;
            case 2:
                SinaWeibo.ShareParams params2 = new SinaWeibo.ShareParams();
                params2.setTitle("【无境，你的行程好助手】");
                // Sina Weibo gets no URL field, so the link appears only at the end of the text.
                params2.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→http://www.tripapp.example/");
                params2.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params2);
                break;
            case 3:
                Email.ShareParams params3 = new Email.ShareParams();
                params3.setAddress("");
                params3.setTitle("【无境，你的行程好助手】");
                params3.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→http://www.tripapp.example/");
                params3.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(Email.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params3);
                break;
            case 4:
                Wechat.ShareParams params4 = new Wechat.ShareParams();
                params4.setShareType(4);
                params4.setTitle("【无境，你的行程好助手】");
                params4.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→");
                params4.setUrl("http://www.tripapp.example/");
                params4.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params4);
                break;
            case 5:
                WechatMoments.ShareParams params5 = new WechatMoments.ShareParams();
                params5.setShareType(4);
                params5.setTitle("【无境，你的行程好助手】");
                params5.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→http://www.tripapp.example/");
                params5.setUrl("http://www.tripapp.example/");
                params5.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params5);
                break;
            case 6:
                QQ.ShareParams params6 = new QQ.ShareParams();
                params6.setShareType(4);
                params6.setTitle("【无境，你的行程好助手】");
                params6.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→");
                // QQ and QZone also set setTitleUrl to the same site link, besides setUrl.
                params6.setTitleUrl("http://www.tripapp.example/");
                params6.setUrl("http://www.tripapp.example/");
                params6.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params6);
                break;
            case 7:
                QZone.ShareParams params7 = new QZone.ShareParams();
                params7.setShareType(4);
                params7.setTitle("【无境，你的行程好助手】");
                params7.setText("我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→");
                params7.setTitleUrl("http://www.tripapp.example/");
                params7.setUrl("http://www.tripapp.example/");
                params7.setImageUrl("http://images.tripapp.example/ic_launcher.png");

                platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(shareCallback);
                platform.share(params7);
                break;
            case 8:
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The copy happens at once
                // and sends nothing to ShareCallback or the handler, so the toast is shown here
                // directly.
                ClipboardManager clipboard1 = (ClipboardManager) settingFragment.context.getSystemService("clipboard");
                clipboard1.setText("http://www.tripapp.example/");
                ToastUtil.show(settingFragment.context, "复制到剪切板");
                break;
        }
    }
}
