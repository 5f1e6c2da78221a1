/*
 * Shows the settings screen for a trip's group chat: a member grid with an add entry, a tip on how
 * many more people may be invited, a quit action for non-owners, and a share popup for
 * invitations. When a saved bundle exists, initData fills the ids, trip title, image and members,
 * and createView builds the adapter over members. Membership changes arrive as ConvMemberEvent
 * through EventBus on the main thread. Joins fetch each unknown user over HTTP, and leaves remove
 * users and post what 0 to handler. Type 2 deletes the current user's stored messages for the
 * conversation and may close the screen.
 */
package com.renrolin.upintech.im.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM;
import com.renrolin.upintech.im.adapter.MemberAdapter;
import com.renrolin.upintech.im.bean.CloseEvent;
import com.renrolin.upintech.im.bean.ConvMemberEvent;
import com.renrolin.upintech.im.bean.ImMessage;
import com.renrolin.upintech.travel.bean.ChatUser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class ImSettingFragment extends BaseFragment {
    /**
     * conversationId filters incoming events. ownerId decides owner or member mode and is handed
     * to the adapter.
     */
    private String conversationId, ownerId;
    /**
     * tripId, tripTitle and tripImageUrl are package-visible because the share listeners read them
     * to build link and text at click time.
     */
    String tripId;
    String tripTitle;
    String tripImageUrl;

    /**
     * The handler is built in the constructor around ImSettingMessageHandler; the leave branch
     * posts what 0 to it after removing members.
     */
    Handler handler;

    /**
     * These are the mode values for updateActionView: owner mode hides the quit view, and member
     * mode shows it with a listener.
     */
    private final int modeOwner = 0;
    private final int modeMember = 1;

    MemberAdapter memberAdapter;
    /**
     * The list starts empty, so without a restored list updateInviteTip reports all 10 places as
     * free.
     */
    List<ChatUser> members = new ArrayList<>();
    private GridView gridView;
    private TextView inviteTip;
    private TextView quitView;

    /**
     * showSharePopup sets this, and SharePopupDismissListener dismisses it; it is null until the
     * popup has been shown once.
     */
    PopupWindow sharePopup;

    public ImSettingFragment() {
        // Handler(Callback) binds to the looper of the thread that constructs the fragment.
        handler = new Handler(new ImSettingMessageHandler(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // ShareSDK is initialised on each view creation, and onDestroy stops it.
        ShareSDK.initSDK(context);
        // onDestroy leaves EventBus, and the switcher can show this fragment again with its kept
        // view, so it registers on each view creation unless already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // rootView is kept across view recreation, so inflation and adapter setup run only the
        // first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.javascript_chat_setting, null);
            gridView = (GridView) rootView.findViewById(R.id.member_info);
            inviteTip = (TextView) rootView.findViewById(R.id.tip);
            quitView = (TextView) rootView.findViewById(R.id.quit);

            // The adapter receives tripId and ownerId as they are at this point, so initData must
            // have filled them before the view is made.
            memberAdapter = new MemberAdapter(context, members, tripId, ownerId);
            gridView.setAdapter(memberAdapter);
            // The grid's add entry is wired through ImSettingItemBinder.
            memberAdapter.setOnAddClickListener(new ImSettingItemBinder(this));

            updateInviteTip();

            // Only a logged-in user whose id equals ownerId gets owner mode. A null ownerId falls
            // to member mode, because equals(null) returns false.
            if (UserSession.isLoggedIn() && UserSession.getCurrentUser().userId.equals(ownerId)) {
                updateActionView(modeOwner);
            } else {
                updateActionView(modeMember);
            }

        }

        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a saved bundle nothing is set here, so conversationId and ownerId stay null and
        // members stays empty.
        if (savedInstanceState != null) {
            conversationId = savedInstanceState.getString("conversation_id");
            ownerId = savedInstanceState.getString("owner_id");
            tripId = savedInstanceState.getString("TripId");
            tripTitle = savedInstanceState.getString("Title");
            tripImageUrl = savedInstanceState.getString("trip_img");

            // The restored list replaces the field, so the adapter must be created after this step
            // to see it. It is a copy: the chat screen gets the same list in its arguments and
            // adds the members it learns of to it, which would put them in here twice.
            members = new ArrayList<>((List<ChatUser>) savedInstanceState.getSerializable("member"));
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The title is changed only when the host is ActivityIM; any other host keeps its own
        // title.
        if (context instanceof ActivityIM) {
            ((ActivityIM) context).setTitle(1);
        }
    }

    /**
     * Every view here has its own listener, so the base click hook does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * A new popup is built on each call and stored in sharePopup. All five platform buttons share
     * one ShareActionListener, so every result goes through the same handler.
     */
    final void showSharePopup() {
        // 分享弹窗的布局
        View mPopView = LayoutInflater.from(context).inflate(R.layout.popupwindow_share_fragment, null);
        LinearLayout qqLayout = (LinearLayout) mPopView.findViewById(R.id.share_to_qq);
        LinearLayout wecharLayout = (LinearLayout) mPopView.findViewById(R.id.share_to_wechat);
        LinearLayout weiboLayout = (LinearLayout) mPopView.findViewById(R.id.share_to_weibo);
        LinearLayout facebookLayout = (LinearLayout) mPopView.findViewById(R.id.share_to_facebook);
        LinearLayout twitterLayout = (LinearLayout) mPopView.findViewById(R.id.share_to_twitter);
        ShareActionListener shareActionListener = new ShareActionListener(this);
        // The popup fills the screen, and a tap on its root view dismisses it through
        // SharePopupDismissListener.
        sharePopup = new PopupWindow(mPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(false);
        mPopView.setOnClickListener(new SharePopupDismissListener(this));
        qqLayout.setOnClickListener(new QQShareClickListener(this, shareActionListener));
        wecharLayout.setOnClickListener(new WechatShareClickListener(this, shareActionListener));
        weiboLayout.setOnClickListener(new WeiboShareClickListener(this, shareActionListener));
        facebookLayout.setOnClickListener(new FacebookShareClickListener(this, shareActionListener));
        twitterLayout.setOnClickListener(new TwitterShareClickListener(this, shareActionListener));
        sharePopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_share_bg));
        // The popup is centered over rootView, so createView must already have inflated it.
        sharePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    final void updateInviteTip() {
        // The limit of 10 is fixed here: with 7 members the tip offers 3 more places, and at 10 or
        // more, or with a null list, it shows the full message.
        if (members != null && members.size() < 10) {
            inviteTip.setText("您还可以邀请" + (10 - members.size()) + "个同行者");
        } else {
            inviteTip.setText("该讨论组已经满员了");
        }
    }

    // 刷新退出按钮区域，根据用户身份决定展示
    private void updateActionView(int mode) {
        // Owner mode removes the quit view from the layout. Member mode sets its text and a
        // listener that opens a confirmation sheet.
        switch (mode) {
            case modeOwner:
                quitView.setVisibility(View.GONE);
                break;
            case modeMember:
                quitView.setText("退出该讨论组");
                quitView.setOnClickListener(new QuitClickListener(this));
                break;
        }
    }

    final void quitTrip() {
        // The leave request sends the user's data_token, while fetchMember sends token. It needs a
        // logged-in user, because getCurrentUser is read without a check, and
        // ImSettingLeaveCallback handles the response.
        String tripLeaveUrl = "https://web.tripplanner.example/trips/" + tripId + "/leave";
        HttpUtils.getWithToken(tripLeaveUrl, null, UserSession.getCurrentUser().data_token, new ImSettingLeaveCallback(ImSettingFragment.this));
    }

    /**
     * Every branch ignores events for other conversations, and msgType values other than 0, 1 and
     * 2 do nothing.
     */
    public void onEventMainThread(ConvMemberEvent event) {
        if (event != null) {
            switch (event.getMsgType()) {
                case 0:
                    if (event.getConversation().getConversationId().equals(conversationId)) {
                        for (String memberId : event.getMembers()) {
                            Logger.info("ImSettingFragment",  "new members" + memberId);
                            // A joined id is fetched only when no member in the list has that
                            // userId, so ids already known are not requested again.
                            boolean known = false;
                            for (ChatUser member : members) {
                                if (memberId.equals(member.userId)) {
                                    known = true;
                                    break;
                                }
                            }
                            if (!known) {
                                fetchMember(memberId);
                            }
                        }
                    }
                    break;

                case 1:
                    if (event.getConversation().getConversationId().equals(conversationId)) {
                        for (String memberId : event.getMembers()) {
                            Logger.info("ImSettingFragment", "leave members" + memberId);
                            // An explicit Iterator lets entries be removed during the walk without
                            // ConcurrentModificationException, and every entry with a matching id
                            // is removed.
                            for (Iterator<ChatUser> iterator = members.iterator(); iterator.hasNext(); ) {
                                if (iterator.next().userId.equals(memberId)) {
                                    iterator.remove();
                                }
                            }
                        }
                        // One what 0 message is posted after all removals, even when no id
                        // matched.
                        handler.sendEmptyMessage(0);
                    }
                    break;

                case 2:
                    if (event.getConversation().getConversationId().equals(conversationId)) {
                        // Deletes only the current user's stored ImMessage rows for this
                        // conversation; the two arguments fill the placeholders in order.
                        DataSupport.deleteAll(ImMessage.class, "conversation_id = ? and user_id = ? ", conversationId, UserSession.getCurrentUser().userId);

                        // The screen is closed only when this settings fragment is the one
                        // showing. Otherwise the rows are still deleted but the activity stays
                        // open.
                        if (context instanceof ActivityIM
                                && (((ActivityIM) context).fragmentSwitcher.getCurrentFragment() instanceof ImSettingFragment)) {
                            EventBus.getDefault().post(new CloseEvent());
                            ((ActivityIM) context).finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The lookup sends a single id as the ids parameter.
     */
    private void fetchMember(final String memberId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", memberId);
        // Each unknown member is fetched with its own request; the result is handled in
        // ImSettingMemberCallback with that id.
        HttpUtils.getWithToken("https://sso.tripplanner.example/users", params, UserSession.getCurrentUser().token, new ImSettingMemberCallback(ImSettingFragment.this, memberId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed fragment, and
        // ShareSDK is stopped to match the initSDK call in createView.
        EventBus.getDefault().unregister(this);
        ShareSDK.stopSDK(context);
    }
}
