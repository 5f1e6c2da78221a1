/*
 * Shows a web page in a WebView with a title bar, a close action and a share sheet. initView
 * starts ShareSDK, shows the progress layout, enables JavaScript and zoom, loads the page that
 * initData picks from the launching intent, and fills the list of share targets. Tapping share
 * inflates a full-screen popup whose grid is backed by shareIcons and whose item clicks go to a
 * ShareItemClickListener. Back presses walk the WebView history before they leave the activity,
 * and onDestroy stops ShareSDK to pair with the start in initView.
 */
package com.renrolin.upintech.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.adapter.ShareIconAdapter;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.bean.ShareIconBean;
import com.renrolin.upintech.home.bean.Choices;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.common_webview_activity)
public class WebViewActivity extends BaseActivity {


    @ViewById(R.id.wv_webview_)
    WebView webView;
    @ViewById(R.id.progressbar_layout)
    LinearLayout progressLayout;
    @ViewById(R.id.wv_webview_title)
    TextView titleView;
    /**
     * A new popup is created on each share tap. The field keeps only the latest one, which is the
     * popup the cancel button dismisses.
     */
    PopupWindow sharePopup;

    /**
     * Set from the "note" extra. It is null when the activity was opened with a plain url instead.
     */
    Choices note;
    Handler handler = new Handler(new WebViewShareHandler(this));
    /**
     * Filled once by initShareIcons in initView. The share grid adapter reads this list, so the
     * list order is the grid order.
     */
    private List<ShareIconBean> shareIcons = new ArrayList<>();

    @AfterViews
    @Override
    protected void initView() {
        ShareSDK.initSDK(this);
        progressLayout.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        Intent intent = getIntent();
        // initData reads the intent without a null check, so it is only called with a non-null
        // one. Share icons are set up either way.
        if(intent != null){
            initData(intent);
        }
        initShareIcons();
    }

    @Override
    protected void initData(Intent intent) {
        // With no extras nothing is loaded, no page client is attached, and the title stays as
        // laid out. When both a note and a url are present, the note wins.
        Bundle bundle= intent.getExtras();
        if (bundle!=null){
            // A "note" extra gives the page and its title; callers without one pass "url" and
            // "title".
            note=(Choices)bundle.getSerializable("note");
            if (note!=null){
                titleView.setText(note.title);
                // note.source_url is appended to a fixed site root, so it is a path relative to
                // that site. For example, "a/b" loads the root followed by "a/b".
                webView.loadUrl("http://web.tripguide.example/"+note.source_url);
                // Both branches install the same WebViewPageClient, given this activity, to
                // receive the page's loading events.
                webView.setWebViewClient(new WebViewPageClient(this));
            }else if (bundle.getString("url")!=null){
                titleView.setText(bundle.getString("title"));
                webView.loadUrl(bundle.getString("url"));
                webView.setWebViewClient(new WebViewPageClient(this));
            }
        }
    }

    @Override
    protected void handleResult(Intent result) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Click(R.id.wv_share)
    public void onShareClick(){
        showSharePopup();
    }

    @Click(R.id.wv_webview_close)
    public void close(){
            finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value=false;
        // Back first steps back through the WebView history and consumes the key. The superclass
        // handles back only when there is no history, and it handles every other key.
        if (keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
            webView.goBack();
            value=true;
        }else{
            value=super.onKeyDown(keyCode, event);
        }

        return value;
    }



    /**
     * Each entry pairs a label, an icon and a ShareSDK platform name. The list is never cleared,
     * so calling this again would append duplicates to the grid.
     */
    private void initShareIcons(){
        shareIcons.add(new ShareIconBean("Facebook", R.drawable.home_share_facebook, Facebook.NAME));
        shareIcons.add(new ShareIconBean("Twitter", R.drawable.home_share_twitter, Twitter.NAME));
        shareIcons.add(new ShareIconBean("新浪微博", R.drawable.home_share_sinaweibo,SinaWeibo.NAME));
        shareIcons.add(new ShareIconBean("邮件", R.drawable.home_share_mail,Email.NAME));
        shareIcons.add(new ShareIconBean("微信", R.drawable.home_share_wx,Wechat.NAME));
        shareIcons.add(new ShareIconBean("朋友圈",R.drawable.home_share_wx_circle,WechatMoments.NAME));
        shareIcons.add(new ShareIconBean("QQ",R.drawable.home_share_qq,QQ.NAME));
        shareIcons.add(new ShareIconBean("QQ空间",R.drawable.home_share_qzone,QZone.NAME));
        shareIcons.add(new ShareIconBean("复制链接", R.drawable.home_share_link,""));
    }


    private void showSharePopup(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.home_see_list_share, null);
        // The popup fills the screen and is created focusable, but setFocusable(false) below
        // overrides that before it is shown. As a result, key events keep going to the activity's
        // window rather than to the popup.
        sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        sharePopup.setTouchable(true);
        sharePopup.setFocusable(false);
        sharePopup.setTouchInterceptor(new WebViewTouchListener(this));
        sharePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_dialog));

        GridView grid = (GridView)contentView.findViewById(R.id.home_share_grid);
        TextView cancel = (TextView)contentView.findViewById(R.id.home_share_cancel);
        RelativeLayout tc = (RelativeLayout)contentView.findViewById(R.id.home_share_tc);

        grid.setAdapter(new ShareIconAdapter(this, shareIcons));
        // One ShareActionListener, built with this activity, is shared by every grid item through
        // the item click listener.
        ShareActionListener sal = new ShareActionListener(this);
        grid.setOnItemClickListener(new ShareItemClickListener(this, sal));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // tc gets its own touch listener built with this activity, which gives a second path
        // besides the cancel button.
        tc.setOnTouchListener(new DismissTouchListener(this));

        // titleView is only the anchor that supplies the window token. Gravity.FILL with zero
        // offsets lets the match-parent popup cover the window.
        sharePopup.showAtLocation(titleView, Gravity.FILL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and then ShareSDK is stopped with the same context it was
        // started with in initView.
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }
}
