package com.renrolin.upintech.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.im.fragment.ImFragment;
import com.renrolin.upintech.im.fragment.ImSettingFragment;
import com.renrolin.upintech.travel.bean.TripStatus;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.litepal.crud.DataSupport;

@EActivity(R.layout.activity_im)
public class ActivityIM extends BaseActivity {
    public FragmentSwitcher fragmentSwitcher;
    @ViewById(R.id.button_back)
    RelativeLayout backLayout;

    @ViewById(R.id.title)
    TextView titleView;

    @ViewById(R.id.setting)
    RelativeLayout settingLayout;

    private Bundle extras;
    private String conversationId;

    @Override
    @AfterViews
    protected void initView() {
        // Read first because the title and the fragment arguments below both come from these
        // extras.
        extras = getIntent().getExtras();
        fragmentSwitcher = new FragmentSwitcher(this, R.id.container);
        // extras is used here before the null check below, so a missing bundle fails at this line.
        conversationId = (String) extras.get("conversation_id");
        backLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        setTitle(0);
        // ImFragment gets the same extras, including conversation_id and Title.
        if (extras != null)
            fragmentSwitcher.show(ImFragment.class, extras, 2);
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
            case R.id.button_back:
                exit();
                break;
            case R.id.setting:
                fragmentSwitcher.show(ImSettingFragment.class, extras, 2);
                break;
        }
    }

    /**
     * Pops the fragment back stack first; the activity closes only once goBack reports that
     * nothing is left.
     */
    public void exit() {
        if (!fragmentSwitcher.goBack(null)) {
            fragmentSwitcher.clear();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 0 shows the plain title; 1 adds the group chat suffix; other values leave the title
     * unchanged.
     */
    @Override
    public void setTitle(int typeFlag) {
        switch (typeFlag) {
            case 0:
                titleView.setText(extras.getString("Title"));
                break;
            case 1:
                titleView.setText(extras.getString("Title")+"讨论组");
                break;
        }

    }

    /**
     * Resets the stored count for this conversation to 0 whenever the screen leaves the
     * foreground; only the first matching row is changed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        List<TripStatus> statuses = DataSupport.where("conversation_id = ?", conversationId).find(TripStatus.class);
        if (statuses!=null&&statuses.size()>0){
            TripStatus tripStatus = statuses.get(0);
            tripStatus.setCount(0);
            tripStatus.save();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus when the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }



}
