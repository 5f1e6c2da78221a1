/*
 * Shows one country's points of interest in a CountryPoiFragment hosted by a FragmentSwitcher,
 * passing on the intent's "Id" and "parent" extras. The header has back and more buttons. The more
 * button opens a full-screen popup whose share action checks login and stored trips, then sends
 * the first loaded destination to Share2ChatActivity_. Back presses hide the empty, loading and
 * error overlays and step back through the switcher before finishing. The fragment sets the title,
 * the more button and the overlays through the public setters.
 */
package com.renrolin.upintech.poi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import com.renrolin.upintech.poi.fragment.CountryPoiFragment;
import com.renrolin.upintech.travel.activity.Share2ChatActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.json.JSONException;

@EActivity(R.layout.activity_country)
public class CountryActivity extends BaseActivity {
    RelativeLayout rootLayout;
    ImageView backButton;
    TextView titleView;
    ImageView moreButton, popupShareButton;
    public FragmentSwitcher fragmentSwitcher;
    /**
     * Read once from the intent in initView; null when an extra is absent.
     */
    public String countryId, parentId;
    PopupWindow morePopup;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;

    @Override
    @AfterViews
    protected void initView() {
        // Lookups use the country_ ids; a missing id leaves its field null and the setter that
        // uses it fails.
        rootLayout = (RelativeLayout) findViewById(R.id.country_root_layout);
        backButton = (ImageView) findViewById(R.id.country_back_button);
        titleView = (TextView) findViewById(R.id.country_header_title);
        moreButton = (ImageView) findViewById(R.id.country_header_more);
        emptyLayout = (RelativeLayout) findViewById(R.id.country_empty_data_ll);
        loadingLayout = (RelativeLayout) findViewById(R.id.country_loading_ll);
        errorLayout = (RelativeLayout) findViewById(R.id.country_error_ll);

        fragmentSwitcher = new FragmentSwitcher(this, R.id.fl_container);
        countryId = getIntent().getStringExtra("Id");
        parentId = getIntent().getStringExtra("parent");
        Bundle bundle = new Bundle();
        bundle.putString("Id", countryId);
        bundle.putString("parent", parentId);

        fragmentSwitcher.show(CountryPoiFragment.class, bundle, 2);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Runs last, so morePopup exists before the more button's handler can use it.
        initPopup();
    }

    /**
     * No cancel label is wired here; the popup closes on a background tap or after the share
     * action.
     */
    private void initPopup() {
        View content = LayoutInflater.from(this).inflate(R.layout.more_popup_layout, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
            }
        });
        morePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        morePopup.setTouchable(true);
        morePopup.setFocusable(false);
        morePopup.setTouchInterceptor(new CountryTouchListener(this));
        // An empty BitmapDrawable draws nothing, so the popup's background is transparent;
        // CityActivity uses bg_popup.
        morePopup.setBackgroundDrawable(new BitmapDrawable());

        popupShareButton = (ImageView) content.findViewById(R.id.add_to_trip);
        popupShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("CountryActivity", "click ShareToChat Button");

                // Logged out shows a login dialog, logged in without stored trips shows a toast,
                // and logged in with trips shares the country.
                if (UserSession.isLoggedIn()) {
                    try {
                        List<TripInfo> trips = TripStore.loadTrips(CountryActivity.this, true);
                        if (trips != null && !trips.isEmpty()) {
                            if (fragmentSwitcher != null) {
                                // Finds the fragment by its simple class name and sends only the
                                // first destination; a null or empty list sends nothing.
                                List<DestinationDetailsBean> destinations = ((CountryPoiFragment) fragmentSwitcher.findFragment(CountryPoiFragment.class.getSimpleName())).getDestinations();
                                if (destinations != null && destinations.size() > 0) {
                                    Intent intent = new Intent(CountryActivity.this, Share2ChatActivity_.class);
                                    DestinationDetailsBean country = destinations.get(0);
                                    // Type 6 goes with the "country" extra; CityActivity sends
                                    // type 7 with "city".
                                    intent.putExtra("type", 6);
                                    intent.putExtra("country", country);
                                    CountryActivity.this.startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtil.show(CountryActivity.this, "请先创建行程");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.createTwoWayDialog(CountryActivity.this,
                            "注意",
                            "请先登陆后再操作",
                            "取消", "登陆",
                            new TwoWayDialog.CustomDialogListener() {
                                @Override
                                public void onClickLeftButton(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onClickRightButton(Dialog dialog) {
                                    // Only the right button opens login; both close the dialog.
                                    Intent v = new Intent(CountryActivity.this, LoginActivity_.class);
                                    CountryActivity.this.startActivity(v);
                                    dialog.dismiss();
                                }
                            }).show();
                }

                // Reached after both the logged-in and logged-out branches.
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
        // Only back and more are handled; this header has no add button.
        switch (v.getId()) {
            case R.id.country_back_button:
                handleBack();
                break;
            case R.id.country_header_more:
                // Gravity.FILL with the full-screen size covers the activity.
                morePopup.showAtLocation(titleView, Gravity.FILL, 0, 0);
                break;
            default:
                break;
        }
    }

    public void setMoreButtonVisible(boolean isVisible) {
        if (isVisible) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Overlays go first so none stays over the previous fragment; if goBack returns false the
     * switcher is cleared and the activity finishes.
     */
    public void handleBack() {
        hideEmptyLayout();
        hideErrorLayout();
        hideLoadingLayout();
        if (!fragmentSwitcher.goBack(null)) {
            fragmentSwitcher.clear();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * String overload that writes to the header view; other CharSequence calls still reach
     * Activity.setTitle.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Each overlay is toggled on its own; showing one does not hide the others.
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
