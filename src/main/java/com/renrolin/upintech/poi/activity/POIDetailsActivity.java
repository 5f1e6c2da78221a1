/*
 * Shows a POI's details in a FragmentSwitcher that opens on a PoiFragment for the "Id" extra.
 * Header controls handle back, add-to-trip, collect and a "more" popup. Add-to-trip and collect
 * both act on the first POI of the current PoiFragment, and do nothing until that list is loaded.
 * Collecting posts a bookmark request and marks the button as collected at once; collectHandler
 * routes result messages to CollectResultHandler. Back, from the header or the system, steps back
 * through the switcher and finishes only when it cannot go back.
 */
package com.renrolin.upintech.poi.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.poi.fragment.PoiFragment;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * POI详情页面，采用fragment展示POI详情
 *
 */
@EActivity(R.layout.activity_poidetail)
public class POIDetailsActivity extends BaseFragmentActivity {
    @ViewById(R.id.backBtn_poi)
    ImageView backButton;
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_collect)
    TextView collectText;
    @ViewById(R.id.cl_PoiDetail)
    RelativeLayout collectLayout;
    @ViewById(R.id.addTrip)
    ImageView addToTripButton;
    @ViewById(R.id.rl_header)
    RelativeLayout headerLayout;
    @ViewById(R.id.ivPoiDetailMore)
    ImageView moreButton;
    /**
     * Read from the "Id" extra in initView and sent as typeId when collecting.
     */
    public String poiId;
    /**
     * Created in initView and null before it; ShareToChatClickListener checks for null before
     * using it.
     */
    public FragmentSwitcher fragmentSwitcher;
    @ViewById(R.id.rl_bottombar)
    RelativeLayout bottomBar;
    @ViewById(R.id.poi_loading_no_result)
    RelativeLayout panelLayout;
    @ViewById(R.id.lienar_footer)
    RelativeLayout footerBar;


    /**
     * Built once in initMorePopup; the popup's own listeners dismiss it.
     */
    PopupWindow morePopup;

    @AfterViews
    @Override
    protected void initView() {
        poiId = getIntent().getStringExtra("Id");
        Bundle args = new Bundle();
        // The same id is handed to PoiFragment as its "Id" argument.
        args.putString("Id", poiId);

        backButton.setOnClickListener(this);
        addToTripButton.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        fragmentSwitcher = new FragmentSwitcher(this, R.id.frame_poi);
        fragmentSwitcher.show(PoiFragment.class, args, 2);

        initMorePopup();
    }
    private void initMorePopup() {
        View popView = LayoutInflater.from(this).inflate(
                R.layout.popup_more, null);

        // A click on the popup's root view, outside its option views, dismisses the popup.
        popView.setOnClickListener(new PopupBackgroundClickListener(this));
        // MATCH_PARENT in both directions makes the popup cover the whole window, so the root view
        // can catch background taps.
        morePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        morePopup.setTouchable(true);
        // Overrides the focusable flag given to the constructor: the popup still takes touches but
        // not key focus.
        morePopup.setFocusable(false);
        morePopup.setTouchInterceptor(new PopupTouchListener(this));
        morePopup.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ic_popup_bg));

        // 分享到聊天
        ImageView feedbackImage = (ImageView) popView
                .findViewById(R.id.more_feedback);
        TextView cancelText = (TextView) popView
                .findViewById(R.id.more_cancel);

        // Share-to-chat and cancel each dismiss the popup when tapped.
        feedbackImage.setOnClickListener(new ShareToChatClickListener(this));

        cancelText.setOnClickListener(new PopupCancelClickListener(this));
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The bottom bar is made visible each time the window attaches.
        showBottomBar();
    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backBtn_poi:
                closeOrFinish();
                break;
            case R.id.addTrip:
                Fragment fragment = fragmentSwitcher.getCurrentFragment();
                // Only a PoiFragment with a non-empty POI list can be added to a trip; any other
                // state ignores the tap.
                if (fragment instanceof PoiFragment&&((PoiFragment) fragment).pois!=null&&!((PoiFragment) fragment).pois.isEmpty()) {
                    Intent intent = new Intent(this, AddPoi2TripActivity_.class);
                    // Only the first POI is passed on, as a Serializable under "poi" inside the
                    // "data" bundle, together with status 5.
                    PoiBean poi=((PoiFragment) fragment).pois.get(0);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("poi",poi);
                    bundle.putInt("status", 5);
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                    Logger.debug("POIDetailsActivity", "add poi to current Trip: " + poi.cn_title);
                }
                break;
            case R.id.cl_PoiDetail:
                addBookmark();
                break;
            case R.id.ivPoiDetailMore:
                // Gravity.FILL at offset 0,0 with a full-size popup covers the screen; titleView
                // only supplies the window to show in.
                morePopup.showAtLocation(titleView,Gravity.FILL,0,0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeOrFinish();
    }

    public void closeOrFinish() {
        // When goBack reports false, the switcher is cleared and the activity finishes; otherwise
        // only the fragment step is undone and the screen stays.
        if (!fragmentSwitcher.goBack((Bundle) null)) {
            fragmentSwitcher.clear();
            finish();
        }
    }

    private void addBookmark() {
        BaseFragment fragment = (BaseFragment) fragmentSwitcher.getCurrentFragment();
        // Collecting needs a loaded PoiFragment with at least one POI; otherwise the tap does nothing.
        if (fragment instanceof PoiFragment && (((PoiFragment) fragment).pois == null || ((PoiFragment) fragment).pois.isEmpty())) {
            return;
        }
        // bookmarked 0 means not yet collected. Any other value shows the already-collected toast.
        // That toast also shows when the current fragment is not a PoiFragment.
        if (fragment instanceof PoiFragment && ((PoiFragment) fragment).pois.get(0).bookmarked == 0) {
            if (UserSession.isLoggedIn()) {
                // The button shows the collected image before the request returns; a failure
                // message to CollectResultHandler restores collect_normal.
                collectText.setBackgroundResource(R.drawable.ic_setted_collect);
                Map<String, Object> params = new HashMap<>();
                // type comes from the current fragment's getType(); typeId is the POI id taken
                // from the intent.
                params.put("type", ((PoiFragment) fragmentSwitcher.getCurrentFragment()).getType());
                params.put("typeId", poiId);
                HttpUtils.postJson("https://api.travelapp.example/bookmarks", params, UserSession.getCurrentUser().data_token, new PoiDetailsListener(this));
            } else {
                // A logged-out user is sent to login and nothing is posted.
                startActivity(new Intent(this, LoginActivity_.class));
            }
        } else {
            ToastUtil.show(this, "您已经收藏过了");
        }
    }
    /**
     * Built during construction with Handler(Callback), so it runs on the thread that creates the
     * activity and passes every message to CollectResultHandler.
     */
    Handler collectHandler = new Handler(new CollectResultHandler(this));

    /**
     * true shows the collect button and sets the title to cnTitle; false hides the button and
     * leaves the title unchanged. A null Boolean throws on unboxing.
     */
    public void setCollectText(Boolean showText, String cnTitle) {
        if (showText) {
            collectText.setVisibility(View.VISIBLE);
            titleView.setText(cnTitle);
        } else {
            collectText.setVisibility(View.GONE);
        }
    }

    public void setCollectedState(int collectedState) {
        // Only state 1 changes anything: collectText stops being clickable and shows the collected
        // image. Other values leave the button as it is.
        if (collectedState == 1) {
            collectText.setClickable(false);
            collectText.setBackgroundResource(R.drawable.ic_setted_collect);
        }
    }

    public  void showBottomBar(){
        bottomBar.setVisibility(View.VISIBLE);
    }
    public  void hideBottomBar(){
        bottomBar.setVisibility(View.GONE);
    }

    public void showFooterBar(){
        footerBar.setVisibility(View.VISIBLE);
    }
}
