/*
 * Settings screen that wires each row to an action: nickname, password and about swap in child
 * fragments through the host's fragment switcher after setting a title mode, feedback opens the
 * feedback thread, rate opens the store listing, and share shows a full-screen popup grid of share
 * targets. The view and the share icon list are built together once and reused through rootView.
 * onAttach takes the switcher only from a SettingActivity host, so without one the three switching
 * rows do nothing.
 */
package com.renrolin.upintech.personal.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.adapter.ShareIconAdapter;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.bean.ShareIconBean;
import com.renrolin.upintech.common.util.AppInfoUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.SettingActivity;
import com.renrolin.upintech.personal.ui.SettingClickView;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment {

    private SettingClickView nickNameView;  //1、昵称
    private SettingClickView passwordView; //2、密码
    private SettingClickView feedbackView; //3、意见反馈
    private SettingClickView shareView; //4、分享
    private SettingClickView rateView; //5、评分
    private SettingClickView aboutView; //6、关于我们
    private TextView versionText; //7、版本
    /**
     * Both stay null when the host is not a SettingActivity; onClick checks pageSwitcher before it
     * touches either.
     */
    private SettingActivity settingActivity;
    private FragmentSwitcher pageSwitcher;

    /**
     * Package-private so other classes in this package can reach it; its messages go to
     * ShareResultHandler.
     */
    Handler handler = new Handler(new ShareResultHandler(this));

    /**
     * Replaced by each showSharePopup call; the cancel button dismisses whichever popup this field
     * holds when it is clicked.
     */
    PopupWindow sharePopup;

    private final String homeUrl = "http://www.travelapp.example/";

    // 第三方图标
    private List<ShareIconBean> shareIcons = new ArrayList<ShareIconBean>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SettingActivity) {
            this.settingActivity = (SettingActivity) activity;
            this.pageSwitcher = this.settingActivity.fragmentHelper;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Only the first call builds the view; later calls return the same rootView, which also
        // keeps addShareIcons from appending its nine entries a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting, null);

            feedbackView = (SettingClickView) rootView.findViewById(R.id.feedback_item);

            shareView = (SettingClickView) rootView.findViewById(R.id.share_item);

            rateView = (SettingClickView) rootView.findViewById(R.id.rate_item);

            aboutView = (SettingClickView) rootView.findViewById(R.id.about_item);

            passwordView = (SettingClickView) rootView.findViewById(R.id.password_item);

            nickNameView = (SettingClickView) rootView.findViewById(R.id.nickname_item);

            versionText = (TextView) rootView.findViewById(R.id.version_item);

            // The fragment itself is the listener for all six rows; onClick dispatches on the view
            // id.
            feedbackView.setOnClickListener(this);
            shareView.setOnClickListener(this);
            rateView.setOnClickListener(this);
            aboutView.setOnClickListener(this);
            passwordView.setOnClickListener(this);
            nickNameView.setOnClickListener(this);

            versionText.setText("当前版本:" + AppInfoUtils.getVersionName(context));
            addShareIcons();
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle args) {
    }

    @Override
    protected void loadData(Bundle args) {
        // Title modes used in this class: 0 for this page, 1 for nickname, 2 for password and 4
        // for about.
        if (context instanceof SettingActivity) {
            ((SettingActivity)context).setTitleMode(0);
        }

        // Null until createView has run; when set, the nickname is refreshed from the current
        // session on each load.
        if (null != nickNameView) {
            nickNameView.setUserNick(UserSession.getCurrentUser().name);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nickname_item:
                // Null outside a SettingActivity, in which case this row does nothing.
                if (null != pageSwitcher) {
                    settingActivity.setTitleMode(1);
                    pageSwitcher.show(FragmentChangeName.class, null, 1);
                }
                break;
            case R.id.password_item:
                if (null != pageSwitcher) {
                    settingActivity.setTitleMode(2);
                    pageSwitcher.show(ResetPassWordFragment.class, null, 1);
                }
                break;
            case R.id.feedback_item:
                new FeedbackAgent(context).startDefaultThreadActivity();
                break;
            case R.id.share_item:
                showSharePopup();
                break;
            case R.id.rate_item:
                // A market URI needs an app that handles it; without one startActivity throws
                // ActivityNotFoundException, which is caught here and shown as a toast.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.about_item:
                if (null != pageSwitcher) {
                    settingActivity.setTitleMode(4);
                    pageSwitcher.show(AboutFragment.class, null, 1);
                }
                break;
            default:
                break;
        }
    }

	/**
	 * Nine entries in grid order, each with a label, icon and ShareSDK platform name; the last
	 * one, labelled 复制链接, has no platform.
	 */
	private void addShareIcons() {
        shareIcons.add(new ShareIconBean("Facebook", R.drawable.facebook_icon, Facebook.NAME));
        shareIcons.add(new ShareIconBean("Twitter", R.drawable.twitter_icon, Twitter.NAME));
        shareIcons.add(new ShareIconBean("新浪微博", R.drawable.sina_icon, SinaWeibo.NAME));
        shareIcons.add(new ShareIconBean("邮件", R.drawable.email_icon, Email.NAME));
        shareIcons.add(new ShareIconBean("微信", R.drawable.wechat_icon, Wechat.NAME));
        shareIcons.add(new ShareIconBean("朋友圈", R.drawable.friend_icon, WechatMoments.NAME));
        shareIcons.add(new ShareIconBean("QQ", R.drawable.qq_icon, QQ.NAME));
        shareIcons.add(new ShareIconBean("QQ空间", R.drawable.zone_icon, QZone.NAME));
        shareIcons.add(new ShareIconBean("复制链接", R.drawable.link_icon, ""));
    }

    /**
     * Builds a new full-screen popup on each call, fills its grid from shareIcons, and sends every
     * grid tap through ShareItemClickListener with one ShareCallback shared by all items.
     */
    private void showSharePopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.common_share_layout, null);
        sharePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(false);
        sharePopup.setTouchInterceptor(new NoOpTouchListener(this));
        sharePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_bg));
        GridView gridview = (GridView) contentView.findViewById(R.id.share_grid);
        TextView cancel = (TextView) contentView.findViewById(R.id.share_cancel);
        RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.share_content);
        gridview.setAdapter(new ShareIconAdapter(context, shareIcons));
        ShareCallback callback = new ShareCallback(this);
        gridview.setOnItemClickListener(new ShareItemClickListener(this, callback));
        // Reads the sharePopup field at click time, so it dismisses the popup built by the latest
        // call.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });
        content.setOnTouchListener(new DismissTouchListener(this));
        // Anchored to rootView with Gravity.FILL at offset 0,0 so the popup covers the window.
        sharePopup.showAtLocation(rootView, Gravity.FILL, 0, 0);
    }

}
