/*
 * Shows one city's points of interest: the intent's "Id" and "parent" extras go to a
 * CityPoiFragment hosted by a FragmentSwitcher, under a header with back, add and more buttons.
 * The add button and the full-screen more popup both take the first destination the fragment has
 * loaded and pass it on, to the add-to-trip screen or the share-to-chat screen. Back presses, from
 * the header or the system, hide the empty, loading and error overlays and step back through the
 * switcher before finishing. The fragment sets the title, button visibility and overlays through
 * the public setters.
 */
package com.renrolin.upintech.poi.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.ui.dialog.TwoWayDialog;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.fragment.CityPoiFragment;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity_;
import com.renrolin.upintech.travel.activity.Share2ChatActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.json.JSONException;

@EActivity(R.layout.activity_city)
public class CityActivity extends BaseActivity {
    RelativeLayout rootLayout;
    ImageView backButton;
    TextView titleView;
    ImageView addButton, moreButton;
    /**
     * Created in initView; onClick and handleBack use it without a null check, so both need
     * initView to have run.
     */
    public FragmentSwitcher fragmentSwitcher;
    /**
     * Read once from the intent in initView; either is null when its extra is absent.
     */
    public String cityId, parentId;
    PopupWindow morePopup;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;

    /**
     * 初始化传递过来的参数
     */
    @AfterViews
    @Override
    protected void initView() {
        // Views are looked up by id, so a missing id leaves its field null and the setter that
        // uses it fails.
        rootLayout = (RelativeLayout) findViewById(R.id.city_root_layout);
        backButton = (ImageView) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.header_title);
        addButton = (ImageView) findViewById(R.id.header_other_btn);
        moreButton = (ImageView) findViewById(R.id.header_more);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data_ll);
        loadingLayout = (RelativeLayout) findViewById(R.id.city_loading_ll);
        errorLayout = (RelativeLayout) findViewById(R.id.city_error_ll);

        fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_city_container);
        cityId = getIntent().getStringExtra("Id");
        parentId = getIntent().getStringExtra("parent");
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The two extras are passed on under the same keys as the fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putString("Id", cityId);
        bundle.putString("parent", parentId);

        if (fragmentSwitcher != null) {
            fragmentSwitcher.show(CityPoiFragment.class, bundle, 3);
        }
        // Runs last; the more button's handler uses morePopup, which is assigned here.
        initPopup();
    }

    private void initPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.more_popup_layout, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
            }
        });
        // The popup fills the screen, so the content view's own click listener works as the
        // tap-to-close area.
        morePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        morePopup.setTouchable(true);
        morePopup.setFocusable(false);
        morePopup.setTouchInterceptor(new CityTouchListener(this));
        morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));

        ImageView shareTrip = (ImageView) content.findViewById(R.id.add_to_trip);
        shareTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out shows a login dialog, logged in without stored trips shows a toast,
                // and logged in with trips shares the city.
                if (UserSession.isLoggedIn()) {
                    try {
                        List<TripInfo> trips = TripStore.loadTrips(CityActivity.this, true);
                        if (trips != null && !trips.isEmpty()) {
                            if (fragmentSwitcher != null) {
                                // The fragment is found by its simple class name and only the
                                // first destination is sent; a null or empty list sends nothing
                                // and shows no message.
                                List<DestinationDetailsBean> destinations = ((CityPoiFragment) fragmentSwitcher.findFragment(CityPoiFragment.class.getSimpleName())).getDestinations();
                                if (destinations != null && destinations.size() > 0) {
                                    Intent intent = new Intent(CityActivity.this, Share2ChatActivity_.class);
                                    DestinationDetailsBean city = destinations.get(0);
                                    // Type 7 goes with the "city" extra; CountryActivity sends
                                    // type 6 with "country" instead.
                                    intent.putExtra("type", 7);
                                    intent.putExtra("city", city);
                                    CityActivity.this.startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtil.show(CityActivity.this, "请先创建行程");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.createTwoWayDialog(CityActivity.this,
                            "注意",
                            "请先登陆",
                            "取消", "登陆",
                            new TwoWayDialog.CustomDialogListener() {
                                @Override
                                public void onClickLeftButton(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onClickRightButton(Dialog dialog) {
                                    // Only the right button opens login; both buttons close the
                                    // dialog.
                                    Intent intent = new Intent(CityActivity.this, LoginActivity_.class);
                                    CityActivity.this.startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).show();
                }

                // Reached after both the logged-in and logged-out branches, so the popup closes
                // either way.
                morePopup.dismiss();
            }
        });
        TextView cancle = (TextView) content.findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
            }
        });
    }

    @Override
    protected void initData(Intent intent) {

    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                handleBack();
                break;
            case R.id.header_other_btn:
                Logger.debug("CityActivity", "add city to current Trip");
                // Uses the switcher's current fragment, unlike the popup's lookup by tag, so
                // nothing happens while another fragment is on top.
                Fragment currentFragment = fragmentSwitcher.getCurrentFragment();
                if (currentFragment instanceof CityPoiFragment) {
                    if (((CityPoiFragment) currentFragment).destinations != null && !((CityPoiFragment) currentFragment).destinations.isEmpty()) {
                        Intent intent = new Intent(CityActivity.this, AddPoi2TripActivity_.class);
                        DestinationDetailsBean city = ((CityPoiFragment) currentFragment).destinations.get(0);
                        Bundle bundle = new Bundle();
                        // Here the city goes inside a Bundle stored under "data" with status 6,
                        // not as a direct extra as in the share flow.
                        bundle.putSerializable("city", city);
                        bundle.putInt("status", 6);
                        intent.putExtra("data", bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.header_more:
                // Gravity.FILL with the full-screen size covers the activity; the title view only
                // supplies the window to attach to.
                morePopup.showAtLocation(titleView, Gravity.FILL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * GONE frees the more button's space; setAddButtonVisible uses INVISIBLE, which keeps its
     * space.
     */
    public void setMoreButtonVisible(boolean isVisible) {
        if (isVisible) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Overlays are hidden first so none stays over the fragment shown after going back; if goBack
     * returns false the switcher is cleared and the activity finishes.
     */
    public void handleBack() {
        hideErrorLayout();
        hideEmptyLayout();
        hideLoadingLayout();
        if (!fragmentSwitcher.goBack(null)) {
            fragmentSwitcher.clear();
            finish();
        }
    }

    public void setAddButtonVisible(boolean isVisible) {
        if (isVisible) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * This String overload writes to the header view; a call with another CharSequence still
     * reaches Activity.setTitle.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The three overlays are toggled separately; showing one does not hide the others.
     */
    public void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }
}
