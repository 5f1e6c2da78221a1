/*
 * Hosts the login flow in a fragment container. After the views bind, initView creates a
 * FragmentSwitcher on R.id.fragment_container, shows LoginFragment and wires the back button. The
 * back button and the system back key both call closeLogin, which first lets the switcher step
 * back; only when that fails does it clear the switcher, post a SwitchFragmentEvent with 0 on the
 * default EventBus and finish.
 */
package com.renrolin.upintech.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.sharesdk.framework.ShareSDK;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.home.bean.SwitchFragmentEvent;
import com.renrolin.upintech.personal.fragment.LoginFragment;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewById(R.id.backButton)
    ImageButton backButton;

    /**
     * Created in initView, so it is null until the views bind; closeLogin relies on it being set.
     */
    public FragmentSwitcher fragmentSwitcher;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                closeLogin();
                break;
            default:
                break;
        }
    }

    public void closeLogin() {
        // goBack returns false when there is no earlier fragment to return to; the event is posted
        // before finish, while this activity is still open.
        if (!fragmentSwitcher.goBack((Bundle) null)) {
            fragmentSwitcher.clear();
            SwitchFragmentEvent event = new SwitchFragmentEvent(0);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        closeLogin();
    }

    @Override
    @AfterViews
    protected void initView() {
        fragmentSwitcher = new FragmentSwitcher(this, R.id.fragment_container);
        fragmentSwitcher.show(LoginFragment.class, null, 0);
        backButton.setOnClickListener(this);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sharing SDK after the superclass teardown, each time this screen is destroyed.
        ShareSDK.stopSDK(this);
    }
}
