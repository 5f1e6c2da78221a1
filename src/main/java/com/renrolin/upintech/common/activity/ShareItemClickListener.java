/*
 * Handles taps in WebViewActivity's share platform list. Positions 0 to 7 each build one
 * platform's ShareSDK parameters from activity.note and start a share whose outcome goes to
 * ShareActionListener. Position 8 copies the note's web link to the clipboard instead. Nothing
 * happens until the activity has a note loaded.
 */
package com.renrolin.upintech.common.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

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

import com.renrolin.upintech.common.util.ToastUtil;

/**
 * 分享平台选择 监听器
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final WebViewActivity activity;
    /**
     * Shared by every platform case, it turns each share result into a handler message on the
     * activity.
     */
    final ShareActionListener listener;

    ShareItemClickListener(WebViewActivity activity, ShareActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every case reads note.title and note.source_url, so a null note ends the tap here.
        if (activity.note == null) {
            return;
        }

        // Declared once and assigned in each share case.
        Platform platform;

        // Each position is tied to one platform by this switch alone, and positions above 8 do
        // nothing.
        switch (position) {
            case 0: { //facebook
                Facebook.ShareParams sp = new Facebook.ShareParams();
                // Cases that set SHARE_WEBPAGE also set a URL, while the SinaWeibo and Email cases
                // set neither and carry the link only inside the text.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // The title is the note title followed by the fixed app slogan, the same in every
                // platform case.
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                // The body joins the title, a comma, a promotional line and the full web link,
                // which is the fixed web base address followed by note.source_url. For example, a
                // source_url of notes/5 yields the base address plus notes/5.
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setUrl("http://web.travelapp.example/" + activity.note.source_url);
                // Every platform case shares the same hosted launcher icon as the picture rather
                // than an image taken from the note.
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                // The platform instance is looked up by its NAME constant each time the item is
                // tapped.
                platform = ShareSDK.getPlatform(Facebook.NAME);
                // The listener is set before share() so that completion, error or cancel all reach
                // ShareActionListener.
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            // Uses the same fields as position 0, sent through the Twitter platform class.
            case 1: { //Twitter
                Twitter.ShareParams sp = new Twitter.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setUrl("http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(Twitter.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            case 2: { //新浪微博
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            case 3: { //电子邮件
                Email.ShareParams sp = new Email.ShareParams();
                // An empty recipient address is passed, so this code fills in no recipient.
                sp.setAddress("");// 接收人地址
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(Email.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            case 4: { //微信好友
                Wechat.ShareParams sp = new Wechat.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setUrl("http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            // Uses identical parameters to position 4; only the ShareParams class and platform
            // NAME differ.
            case 5: { //微信朋友圈
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setUrl("http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            case 6: { //QQ
                QQ.ShareParams sp = new QQ.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                // QQ and QZone also take a title link, built here by putting the note title in
                // front of the web link.
                sp.setTitleUrl(activity.note.title + "http://web.travelapp.example/" + activity.note.source_url);// 标题的超链接
                sp.setUrl("http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(QQ.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            case 7: { //QQ空间
                QZone.ShareParams sp = new QZone.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(activity.note.title + "【无境，你的行程好助手】");
                sp.setText(activity.note.title + "," + "我们相距冥王星48亿公里，而我与你只差一个分享【无境，你的行程好助手】快来点我点我→_→"
                        + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setTitleUrl(activity.note.title + "http://web.travelapp.example/" + activity.note.source_url);
                sp.setUrl("http://web.travelapp.example/" + activity.note.source_url);
                sp.setImageUrl("http://cdn.travelapp.example/ic_launcher.png");
                platform = ShareSDK.getPlatform(QZone.NAME);
                platform.setPlatformActionListener(listener);
                platform.share(sp);
                break;
            }

            // Copying bypasses ShareSDK and ShareActionListener, so no result message reaches the
            // handler and the toast is the only feedback.
            case 8: { //复制连接
                // This is the android.content ClipboardManager, whose setText places plain text on
                // the clipboard.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("http://web.travelapp.example/" + activity.note.source_url);
                ToastUtil.show(activity, "复制到剪切板");
                break;
            }
        }
    }
}
