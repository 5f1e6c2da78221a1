/*
 * Hosts the notification list in a fragment container under a title bar. initView shows
 * NotificationFragment through a FragmentSwitcher on R.id.fragment_layout. The back layout and the
 * system back key both call closeScreen, which steps back within the switcher and finishes the
 * activity only when there is nothing left to step back to. setHeaderMode lets callers swap the
 * title between two fixed strings.
 */
package com.renrolin.upintech.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.personal.fragment.NotificationFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_notifi_push)
public class NotifiPushActivity extends BaseActivity {

    @ViewById(R.id.back_layout)
    RelativeLayout backLayout;

    @ViewById(R.id.title_bar_title)
    TextView titleView;

    public FragmentSwitcher fragmentSwitcher;

    @AfterViews
    @Override
    protected void initView() {
        backLayout.setOnClickListener(this);
        fragmentSwitcher = new FragmentSwitcher(this, R.id.fragment_layout);
        // The switcher is created here, after the views bind, so closeScreen must not run before
        // initView.
        fragmentSwitcher.show(NotificationFragment.class, null, 1);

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
            case R.id.back_layout:
                closeScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    private void closeScreen() {
        // Unlike the login screen, closing posts no event; it only clears the switcher and
        // finishes.
        if (!fragmentSwitcher.goBack((Bundle) null)) {
            fragmentSwitcher.clear();
            finish();
        }
    }

    /**
     * true sets the first fixed title and false the second; it is public for callers outside this
     * class, such as the hosted fragment.
     */
    public void setHeaderMode(boolean shortMode) {
        if (shortMode) {
            titleView.setText("消息中心");
        } else {
            titleView.setText("小路");
        }
    }
}
