/*
 * Shows the country selection fragment in one container, but only when the launching intent
 * carries a non-negative "status". The activity closes either from its back button view or from a
 * back press once the fragment switcher has nothing left to go back to.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.travel.fragment.SelectCountryFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_create_trip)
public class CreateTravelActivity extends BaseActivity {
    public FragmentSwitcher navigator;

    @Override
    @AfterViews
    protected void initView() {
        navigator = new FragmentSwitcher(this, R.id.create_trip_container);
        final Intent intent = getIntent();
        if (intent != null) {
            initData(intent);
        }
    }

    @Override
    protected void initData(Intent intent) {
        // -1 marks a missing status: nothing is shown and the container stays empty. A status of
        // 0, for example, is copied into a fresh bundle for the fragment.
        int status = intent.getIntExtra("status", -1);

        if (status >= 0) { //status required!!!
            Bundle b = new Bundle();
            b.putInt("status", status);
            navigator.show(SelectCountryFragment.class, b, 2);
        }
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
            case R.id.create_trip_back:
                // The back button view clears the switcher and finishes at once. It does not step
                // back through the shown fragments the way onBackPressed does.
                navigator.clear();
                finish();
                break;
            default:
                break;
        }
    }

    private void cancelAndFinish() {
        // Unlike the back handling of the other trip screens, goBack receives a null bundle here,
        // so no status is passed to the previous fragment.
        Bundle b = null;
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
