/*
 * Shows the add-to-trip screen as the first fragment in a single container, handing it the
 * launching intent's "data" bundle once the views are bound. Back presses step back through the
 * fragment switcher, and the activity closes only when there is nothing left to go back to.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.travel.fragment.AddPoi2TripFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_add_poi_trip)
public class AddPoi2TripActivity extends BaseActivity {
    public FragmentSwitcher navigator;

    @Override
    @AfterViews
    protected void initView() {
        // The switcher has to exist before initData runs, because both initData and the back
        // handling use it.
        navigator = new FragmentSwitcher(this, R.id.add_poi_trip_container);
        final Intent intent = getIntent();
        if (intent != null) {
            initData(intent);
        }
    }

    @Override
    protected void initData(Intent intent) {
        // With no "data" extra, getBundleExtra yields null, and that null is what the fragment
        // receives.
        Bundle b = intent.getBundleExtra("data");
        navigator.show(AddPoi2TripFragment.class, b, 2);
    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    private void cancelAndFinish() {
        Bundle b = new Bundle();
        b.putInt("status", 4);
        // goBack gets a bundle carrying status 4. A false return means there was nothing to go
        // back to, so the switcher is cleared and the activity finishes.
        if (!navigator.goBack(b)) {
            navigator.clear();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }
}
