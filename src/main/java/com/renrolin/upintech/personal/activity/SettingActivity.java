/*
 * Settings screen that shows fragments in one container through a FragmentSwitcher, starting with
 * SettingFragment. setTitleMode lets callers change the title text and show or hide the right
 * title button. Back, from the button or the key, first asks the switcher to go back and closes
 * the activity only when it cannot. The right button runs the logout path. ShareSDK is started in
 * onCreate and stopped in onDestroy.
 */
package com.renrolin.upintech.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.bean.SwitchFragmentEvent;
import com.renrolin.upintech.personal.fragment.SettingFragment;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity{

	@ViewById(R.id.setting_back)
	ImageButton backButton;
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.title_right)
	ImageButton rightButton;
	
	/**
	 * Created in the field initializer, before onCreate runs, and tied to the
	 * fragment_setting_container view. handleExit asks it to go back before closing the activity.
	 */
	public  FragmentSwitcher fragmentHelper = new FragmentSwitcher(this, R.id.fragment_setting_container);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// ShareSDK is initialized before super.onCreate, so it is ready before the layout is set
		// and initView runs. onDestroy stops it.
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
		
	}
	@Override
	@AfterViews
	protected void initView() {
		bindClickListeners();
		// Listeners are bound first because the button fields are set only once the views exist,
		// just before this method runs.
		fragmentHelper.show(SettingFragment.class, null, 1);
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
			case R.id.setting_back:
				handleExit();
				break;
			case R.id.title_right:
				
				//注销时删除第三方平台缓存的账号信息，清除用户信息，并通知首页切换
				
				if(UserSession.getCurrentUser().type != 0){
					Platform[] p = ShareSDK.getPlatformList();
					for(int i=0;i<p.length;i++){
						p[i].removeAccount();
					}
				}
				
				UserSession.logout(SettingActivity.this);
				EventBus.getDefault().post(new SwitchFragmentEvent(0));
				finish();
				
				break;
			default:
				break;
			}
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	/**
	 * Mode 0 shows the settings title with the right button visible. Modes 1 to 4 show the
	 * nickname, password, feedback or about title and hide the button. Any other mode changes
	 * nothing.
	 */
	public void setTitleMode(int mode) {
        switch (mode) {
            case 0:
                this.titleText.setText("设置");
                this.rightButton.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.titleText.setText("修改昵称");
                this.rightButton.setVisibility(View.GONE);
                return;
            case 2:
                this.titleText.setText("修改密码");
                this.rightButton.setVisibility(View.GONE);
                return;
            case 3:
            	 this.titleText.setText("反馈");
				 this.rightButton.setVisibility(View.GONE);
                return;
            case 4:
            	this.titleText.setText("关于");
				this.rightButton.setVisibility(View.GONE);
            default:
                return;
        }
    }
	private void handleExit() {
        // When goBack reports false, the switcher is cleared and the activity finishes. When it
        // reports true, only the shown fragment changes.
        if (!this.fragmentHelper.goBack(null)) {
            this.fragmentHelper.clear();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The Back key takes the same path as the title bar's back button.
        handleExit();
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}
	
}
