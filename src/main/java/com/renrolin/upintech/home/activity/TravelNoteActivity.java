/*
 * Shows one travel note. The note id from the launching intent drives HTTP requests for the note
 * page and its details, and their responses are handed to callback objects that hold this
 * activity. A bottom bar offers bookmarking, commenting and a share popup; bookmarking, commenting
 * and sharing to chat send a logged-out user to login instead. A left menu swaps visibility with
 * its toggle button. The subclass binds the views and only then calls initView, which attaches
 * listeners and configures the WebView.
 */
package com.renrolin.upintech.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.ui.dialog.TwoWayDialog;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.common.util.ViewAnimations;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.search.bean.TravelNoteInfo;
import com.renrolin.upintech.search.ui.TrevelNoteLeftMenu;
import com.renrolin.upintech.travel.activity.Share2ChatActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_travel_note)
public class TravelNoteActivity extends BaseFragmentActivity {

    String noteUrl;

    //网页加载的进程
    @ViewById(R.id.progress_layout)
    LinearLayout progressLayout;

    // 返回按钮
    @ViewById(R.id.act_travel_note_btn_back)
    Button backButton;
    // 左侧菜单布局
    @ViewById(R.id.act_travel_note_menu)
    LinearLayout menuLayout;
    // 左侧菜单
    @ViewById(R.id.act_travel_note_menu_left)
    TrevelNoteLeftMenu leftMenu;
    // 左侧菜单切换按钮
    @ViewById(R.id.act_travel_note_menu_toggle)
    ImageButton menuToggleButton;
    // 标题
    @ViewById(R.id.act_travel_note_tv_title)
    TextView titleView;
    // 收藏按钮
    @ViewById(R.id.act_travel_note_btn_collect)
    ImageView collectButton;
    // 评论按钮
    @ViewById(R.id.act_travel_note_btn_comment)
    ImageView commentButton;
    // 分享按钮
    @ViewById(R.id.act_travel_note_btn_share)
    ImageView shareButton;
    // 相关游记列表
    @ViewById(R.id.act_travel_note_lv_relation)
    ListView relatedList;

    // 游记详细信息
    TravelNoteInfo travelNote;
    // 分享窗口
    PopupWindow sharePopup;

    // 游记内容展示
    @ViewById(R.id.act_travel_note_wv_content)
    WebView contentWebView;

    /**
     * Note id from the launching intent's "Id" extra. It is used in every note URL and as the
     * target of both the bookmark and the comment screen.
     */
    private String noteId;


    /**
     * Handler(Callback) binds to the looper of the thread that builds the activity, which is the
     * main thread, so messages are handled by TravelNoteHandler on the UI thread.
     */
    Handler handler = new Handler(new TravelNoteHandler(this));

    // 初始化视图
    @Override
    @AfterViews
    protected void initView() {

        // The null check only guards the data load; listener and WebView setup below run either
        // way.
        Intent intent = getIntent();
        if (intent != null) {
            // The progress layout is shown before any request is sent.
            setProgressVisible(true);
            // 初始化数据
            initData(intent);
        }

        // The activity itself is the click listener for all six views, and onClick dispatches by
        // view id.
        menuToggleButton.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        WebSettings webSettings = contentWebView.getSettings();
        // 设置自动开启新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置按列排列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with the single-column layout, this opens the page zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);

        // The popup is built once here, so the share button only has to show it.
        initSharePopup();
    }

    // 初始化数据
    @Override
    protected void initData(Intent intent) {
        // A missing extra gives null, which Java string concatenation turns into the text "null"
        // in every URL below.
        noteId = intent.getStringExtra("Id");
        Log.i("TravelNoteActivity", "http://web.travel-app.example/notes/" + noteId);

        Log.i("TravelNoteActivity", "http://web.travel-app.example/notes/" + noteId);
        // First request fetches the note page without headers; its response goes to
        // HtmlLoadCallback.
        HttpUtils.getWithoutHeaders("http://web.travel-app.example/notes/" + noteId, null, new HtmlLoadCallback(this));
        // The details request depends on login. A logged-in user sends the session's data token
        // with NoteInfoLoadCallback, while a guest makes a plain request handled by
        // NoteInfoReloadCallback.
        if (UserSession.isLoggedIn() == true) {
            HttpUtils.getWithToken("https://web.travel-app.example/notes/" + noteId, null, UserSession.getCurrentUser().data_token, new NoteInfoLoadCallback(this));
        } else {
            HttpUtils.get("http://web.travel-app.example/notes/" + noteId, null, new NoteInfoReloadCallback(this));
        }
    }

    /**
     * No-op: this screen does not act on returned results.
     */
    @Override
    protected void handleResult(Intent intent) {

    }

    /**
     * No-op: new intents are not handled here.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * 初始化分享弹窗
     */

    private void initSharePopup() {
        // Inflated with no parent, so the root's layout params are not applied; the PopupWindow
        // constructor sets the size instead.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_share_view, null);
        // Tapping the popup's background anywhere dismisses it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // Full-screen popup; FILL_PARENT has the same value as MATCH_PARENT.
        sharePopup = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(false);
        sharePopup.setTouchInterceptor(new NoOpTouchListener(this));
        // Older Android versions need a background drawable on a PopupWindow before outside
        // touches and the back key can dismiss it.
        sharePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.wine_bg));

        ImageView shareAppChat = (ImageView) view.findViewById(R.id.pop_share_appchat_btn);
        shareAppChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing to chat needs a login and at least one stored trip; a guest gets a
                // dialog that offers to log in.
                if (UserSession.isLoggedIn() == true) {
                    List<TripInfo> trips = null;
                    try {
                        // loadTrips throws the checked JSONException; when it does, the stack
                        // trace is printed and no screen or toast is shown.
                        trips = TripStore.loadTrips(TravelNoteActivity.this, true);
                        if (trips != null && !trips.isEmpty()) {
                            // The chat share screen is started only once the note details are in
                            // travelNote; before that, nothing starts.
                            if (travelNote != null && travelNote != null) {
                                Intent intent = new Intent(TravelNoteActivity.this, Share2ChatActivity_.class);
                                intent.putExtra("type", 2);
                                // Because the note goes in as an extra, TravelNoteInfo has to stay
                                // Serializable or Parcelable.
                                intent.putExtra("note", travelNote);
                                startActivity(intent);
                            }

                        } else {
                            ToastUtil.show(TravelNoteActivity.this, "请先创建行程");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The left button just closes the dialog; the right one opens login and then
                    // closes the dialog.
                    DialogUtils.createTwoWayDialog(TravelNoteActivity.this, "注意", "请先登陆", "取消", "登陆", new TwoWayDialog.CustomDialogListener() {

                        @Override
                        public void onClickLeftButton(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRightButton(Dialog dialog) {
                            Intent intent = new Intent(TravelNoteActivity.this, LoginActivity_.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).show();
                }
                // The popup closes on every path, including after a JSONException or when the
                // login dialog opens.
                sharePopup.dismiss();
            }
        });
        TextView shareCancel = (TextView) view.findViewById(R.id.popup_share_cancel_btn);
        shareCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

    }

    // 点击事件处理
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.act_travel_note_btn_back:
                // The WebView is released before finishing; onDestroy runs the same teardown again
                // afterwards.
                if (null != contentWebView) {
                    contentWebView.removeAllViews();
                    contentWebView.destroy();
                }
                finish();
                break;

            case R.id.act_travel_note_btn_collect:
                // Bookmarking requires a login; a guest is sent to the login screen and nothing is
                // posted.
                if (UserSession.isLoggedIn()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("type", "note");
                    params.put("typeId", noteId);

                    // Posts the JSON body {type: "note", typeId: noteId} with the user's data
                    // token; the response goes to FavoriteCallback.
                    HttpUtils.postJson("https://web.travel-app.example/bookmarks", params, UserSession.getCurrentUser().data_token, new FavoriteCallback(this));

                    // disable click
                    collectButton.setClickable(false);
                    // The collected icon is shown straight away, without waiting for the server's
                    // answer.
                    collectButton.setImageResource(R.drawable.travel_note_collected);

                } else {
                    startActivity(new Intent(this, LoginActivity_.class));
                }
                break;
            case R.id.act_travel_note_btn_comment:
                // The comment screen is opened by action name and gets the note id and the type
                // "note" in a bundle; a guest is sent to login instead.
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Id", noteId);
                    bundle.putString("type", "note");
                    Intent intent = new Intent();
                    intent.setAction("common.activity.CommentActivity");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity_.class));
                }
                break;

            case R.id.act_travel_note_btn_share:
                // Gravity.FILL with zero offsets places the full-screen popup over the whole
                // window; titleView only provides the window token.
                sharePopup.showAtLocation(titleView, Gravity.FILL, 0, 0);
                break;
            case R.id.act_travel_note_menu:
                // Tapping the menu's own layout closes the menu.
                setMenuVisible(false);
                break;
            case R.id.act_travel_note_menu_toggle:
                // The toggle uses the menu layout's current visibility to decide which way to
                // switch.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    setMenuVisible(false);
                } else {
                    setMenuVisible(true);
                }
                break;
        }
    }

    /***
     * 设置菜单显示或隐藏
     *
     * @param visible
     */
    public void setMenuVisible(boolean visible) {
        // The toggle button and the menu always end in opposite states: showing the menu hides the
        // button, and hiding it brings the button back. Visibility is set before each
        // ViewAnimations call, and each call is passed 500.
        if (visible == true) {
            menuToggleButton.setVisibility(View.GONE);
            ViewAnimations.animateHide(menuToggleButton, 500);

            menuLayout.setVisibility(View.VISIBLE);
            ViewAnimations.animateShow(menuLayout, 500);

        } else {
            menuToggleButton.setVisibility(View.VISIBLE);
            ViewAnimations.animateShow(menuToggleButton, 500);

            menuLayout.setVisibility(View.GONE);
            ViewAnimations.animateHide(menuLayout, 500);
        }
    }

    /**
     * 设置进度圈的显示或隐藏
     *
     * @param visible
     */
    public void setProgressVisible(boolean visible) {
        // Fields are null until views are bound, so a call made before binding is ignored.
        if (progressLayout != null) {
            if (visible == true) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView whenever the activity is destroyed, not just when the back button
        // is pressed.
        super.onDestroy();
        if (null != contentWebView) {
            contentWebView.removeAllViews();
            contentWebView.destroy();
        }
    }

}
