/*
 * The main tabbed screen, with home, travel and personal tabs, a search bar, and a
 * FragmentSwitcher that shows fragments in main_content. When its views are bound, initView
 * restores a saved user from preferences, picks the first fragment from the launch intent, and
 * connects instant messaging for a logged-in user. Tab clicks, search clicks, delayed EventBus
 * switch events and the back key all go through switchFragment, updateTabIcons, setSearchMode and
 * the two visibility setters, which share the same view fields. Touch events are also passed to
 * every registered TouchListener.
 */
package com.renrolin.upintech.home.activity;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragmentActivity;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.service.WujingService;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.bean.SwitchFragmentEvent;
import com.renrolin.upintech.home.bean.UpdateInfo;
import com.renrolin.upintech.home.fragment.HomeFragment;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.personal.activity.NotifiPushActivity_;
import com.renrolin.upintech.personal.fragment.PersonalFragment;
import com.renrolin.upintech.search.callback.SearchCallback;
import com.renrolin.upintech.search.fragment.SearchFragment;
import com.renrolin.upintech.travel.listener.TouchListener;
import com.renrolin.upintech.travel.fragment.TravelFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseFragmentActivity {

	@ViewById(R.id.home_tab)
	LinearLayout homeTab;
	@ViewById(R.id.home_icon)
	ImageView homeIcon;
	@ViewById(R.id.travel_tab)
	LinearLayout travelTab;
	@ViewById(R.id.travel_icon)
	ImageView travelIcon;
	@ViewById(R.id.personal_tab)
	LinearLayout personalTab;
	@ViewById(R.id.personal_icon)
	ImageView personalIcon;
	@ViewById(R.id.bottom_bar)
	RadioGroup bottomBar;
	@ViewById(R.id.search_bar)
	LinearLayout searchBar;
	@ViewById(R.id.search_edit)
	EditText searchEdit;
	@ViewById(R.id.cancel_button)
	TextView cancelButton;
	@ViewById(R.id.search_icon)
	ImageView searchIcon;
	@ViewById(R.id.clear_button)
	ImageView clearButton;
	/**
	 * Set in initView, and used by the cancel button to hide the keyboard.
	 */
	InputMethodManager inputMethodManager;

	/**
	 * Passed to a search callback as soon as one is bound in bindSearch.
	 */
	String searchKeyword;

	SearchCallback searchBridge;

	FragmentSwitcher fragmentSwitcher;

	@ViewById(R.id.home_label)
	TextView homeLabel;
	@ViewById(R.id.travel_label)
	TextView travelLabel;
	@ViewById(R.id.personal_label)
	TextView personalLabel;

	/**
	 * dispatchTouchEvent gives every listener each event, while onTouchEvent stops at the first
	 * listener that intercepts.
	 */
	public List<TouchListener> touchListeners = new ArrayList<TouchListener>();

	/**
	 * Time of the last back press that showed the exit toast, in milliseconds, or 0 if there was
	 * none yet, so the first press always shows the toast.
	 */
	private long lastBackTime = 0;
	/**
	 * Receives the delayed messages posted by onEventMainThread and passes them to
	 * HomeMessageHandler.
	 */
	private Handler handler = new Handler(new HomeMessageHandler(this));
	/**
	 * Added each time the search box is clicked and removed on back, so typing is only watched
	 * while searching.
	 */
	private TextWatcher textWatcher = new HomeSearchTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is needed for onEventMainThread to get SwitchFragmentEvent posts, and
		// it is undone in onDestroy.
		EventBus.getDefault().register(this);
		// Feedback is synced both here and in onResume, so it refreshes each time the screen comes
		// back.
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
	}

	@Override
	protected void onPause() {
		Logger.debug("HomeActivity", "onPause()");
		super.onPause();

	}

	@Override
	protected void onResume() {
		Logger.debug("HomeActivity", "onResume()");
		super.onResume();
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	@AfterViews
	protected void initView() {
		initTabs();
		initPushService();
		searchEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(
		Context.INPUT_METHOD_SERVICE);
		// 读取sp->put到session
		String userinfoJson = PreferenceHelper.getString(this, "userinfo", "");
		// An empty default means no saved user, so the session stays logged out and connectIM is
		// not reached.
		if (!TextUtils.isEmpty(userinfoJson)) {
			UserInfo userInfo = JsonMapper.fromJson(userinfoJson, UserInfo.class);
			UserSession.login(this, userInfo);
			Log.d("HomeActivity", "user auto-login: " + UserSession.getCurrentUser().toString());
		}
		fragmentSwitcher = new FragmentSwitcher(this, R.id.main_content);
		String from = getIntent().getStringExtra("from");
		// A launch from a new-message push opens the travel tab with the search bar hidden, and if
		// travel is already the current fragment nothing is switched.
		if (from != null && from.equals("newMsg")) {
			if (fragmentSwitcher.getCurrentFragment() == null) {
				fragmentSwitcher.show(TravelFragment.class, null, 1);
				updateTabIcons(1);
				setSearchBarVisible(false);
			} else {
				if (!fragmentSwitcher.getCurrentFragment().getClass().getSimpleName()
				.equals(TravelFragment.class.getSimpleName())) {
					fragmentSwitcher.show(TravelFragment.class, null, 0);
					updateTabIcons(1);
					setSearchBarVisible(false);
				}
			}
		} else {
			// A normal launch starts on the home fragment with tab 0 highlighted.
			fragmentSwitcher.show(HomeFragment.class, null, 1);
			updateTabIcons(0);
		}
		searchEdit.setOnEditorActionListener(new HomeSearchEditorListener(this));
		// connectIM reads the current user's id, so it must only run with a logged-in session.
		if (UserSession.isLoggedIn()) {
			connectIM();
		}
	}

	/**
	 * The positive button starts WujingService with the UpdateInfo under the "update" extra, and
	 * the negative button only dismisses.
	 */
	void showUpdateDialog(final UpdateInfo info) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage("升级咯");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent updateService = new Intent(HomeActivity.this, WujingService.class);
				updateService.putExtra("update", info);
				startService(updateService);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void initTabs() {
		// Home is highlighted by default, and initView may change this later from the launch
		// intent.
		updateTabIcons(0);
		homeTab.setOnClickListener(this);
		travelTab.setOnClickListener(this);
		personalTab.setOnClickListener(this);
	}

	private void initPushService() {
		// Push notifications open NotifiPushActivity_, and the installation is saved in the
		// background with the result passed to HomeInstallationSaveCallback.
		PushService.setDefaultPushCallback(this, NotifiPushActivity_.class);
		AVInstallation.getCurrentInstallation().saveInBackground(new HomeInstallationSaveCallback(this));
	}

	@Override
	protected void initData(Intent intent) {

	}

	@Override
	protected void handleResult(Intent result) {

	}

	@Override
	protected void handleIntent(Intent intent) {

	}

	@Override
	public void onClick(View v) {
		// The personal tab is highlighted even when logged out, but then LoginActivity_ opens and
		// the shown fragment stays the same.
		switch (v.getId()) {
		case R.id.home_tab:
			switchFragment(HomeFragment.class.getSimpleName(), 0);
			break;
		case R.id.travel_tab:
			switchFragment(TravelFragment.class.getSimpleName(), 1);
			updateTabIcons(1);
			break;

		case R.id.personal_tab:
			updateTabIcons(2);
			if (UserSession.isLoggedIn()) {
				switchFragment(PersonalFragment.class.getSimpleName(), 2);
			} else {
				startActivity(new Intent(HomeActivity.this, LoginActivity_.class));
			}
			break;
		case R.id.search_edit:
			// Clicking the search box switches to editing mode, and SearchFragment is shown only
			// while the box is blank.
			setSearchMode(false);
			setCursorVisible(true);
			if (searchEdit.getText().toString().trim().length() == 0) {
				fragmentSwitcher.show(SearchFragment.class, null, 1);
				setBottomBarVisible(false);
			}
			searchEdit.addTextChangedListener(textWatcher);
			break;
		case R.id.cancel_button:
			// setSearchMode(true) clears the text and steps the switcher back, so cancelling
			// leaves SearchFragment.
			setSearchMode(true);
			inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			setBottomBarVisible(true);
			break;

		}
	}

	/**
	 * The tag is compared with fragment simple names, and back is the tab index given to
	 * updateTabIcons. An unknown tag only changes the icons.
	 */
	public void switchFragment(String tag, int back) {
		updateTabIcons(back);
		if (HomeFragment.class.getSimpleName().equals(tag)) {
			fragmentSwitcher.show(HomeFragment.class, null, 0);
			setBottomBarVisible(true);
			setSearchBarVisible(true);
		} else if (TravelFragment.class.getSimpleName().equals(tag)) {
			fragmentSwitcher.show(TravelFragment.class, null, 0);
			setBottomBarVisible(true);
			setSearchBarVisible(false);
		} else if (PersonalFragment.class.getSimpleName().equals(tag)) {
			fragmentSwitcher.show(PersonalFragment.class, null, 0);
			setBottomBarVisible(true);
			setSearchBarVisible(false);
		}
	}

	/**
	 * EventBus calls this on the main thread. The event goes to handler as message 0 and is
	 * delivered 300 ms later.
	 */
	public void onEventMainThread(SwitchFragmentEvent event) {
		Message message = Message.obtain();
		message.obj = event;
		message.what = 0;
		handler.sendMessageDelayed(message, 300);
	}

	/**
	 * INVISIBLE keeps the bottom bar's space in the layout, whereas the search bar below uses GONE
	 * and frees its space.
	 */
	public void setBottomBarVisible(Boolean visible) {
		if (visible) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	public void setSearchBarVisible(boolean isVisible) {
		if (isVisible) {
			searchBar.setVisibility(View.VISIBLE);
		} else {
			searchBar.setVisibility(View.GONE);
		}
	}

	/**
	 * All three tabs are reset to normal before one is highlighted. For example, updateTabIcons(2)
	 * leaves home and travel normal and marks personal, while an index outside 0 to 2 leaves all
	 * three normal.
	 */
	public void updateTabIcons(int index) {
		homeIcon.setImageResource(R.drawable.home_tab_selector);
		homeLabel.setTextColor(getResources().getColor(R.color.normal_text));
		travelIcon.setImageResource(R.drawable.travel_tab_selector);
		travelLabel.setTextColor(getResources().getColor(R.color.normal_text));
		personalIcon.setImageResource(R.drawable.personal_tab_selector);
		personalLabel.setTextColor(getResources().getColor(R.color.normal_text));
		switch (index) {
		case 0:
			homeIcon.setImageResource(R.drawable.selected_home_tab_selector);
			homeLabel.setTextColor(getResources().getColor(R.color.selected_text));
			break;
		case 1:
			travelIcon.setImageResource(R.drawable.selected_travel_tab_selector);
			travelLabel.setTextColor(getResources().getColor(R.color.selected_text));
			break;
		case 2:
			personalIcon.setImageResource(R.drawable.selected_personal_tab_selector);
			personalLabel.setTextColor(getResources().getColor(R.color.selected_text));
			break;

		}
	}

	@Override
	public void onBackPressed() {
		/**
		 * 1.判断是否从push过来的，是,直接返回finish,不是跳转判断 2
		 */
		String from = getIntent().getStringExtra("from");
		// A push launch ignores fragment history and just finishes.
		if (from != null && from.equals("newMsg")) {
			finish();
		} else {
			searchEdit.removeTextChangedListener(textWatcher);
			// goBack returns false when there is nothing to go back to. Then a press at 10000 ms
			// shows the toast, a press at 11500 ms exits (1500 ≤ 2000), and a press at 12500 ms
			// would show the toast again (2500 > 2000).
			boolean canBack = fragmentSwitcher.goBack(null);
			Fragment fragment = fragmentSwitcher.getCurrentFragment();
			if (!canBack) {
				long now = System.currentTimeMillis();
				if (now - lastBackTime > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackTime = now;
				} else {
					// Exiting clears the switcher, finishes, and then kills the whole process.
					fragmentSwitcher.clear();
					finish();
					Process.killProcess(Process.myPid());
				}
			}
			// The fragment is read right after goBack, and landing on home restores the bottom bar
			// and the idle search bar.
			if (HomeFragment.class.getSimpleName().equals(fragment.getClass().getSimpleName())) {
				setBottomBarVisible(true);
				setSearchMode(true);
			}
		}
	}

	/**
	 * true gives the idle search bar, clearing the text and stepping the switcher back, while
	 * false gives the editing look with a cancel button and no clear button.
	 */
	public void setSearchMode(Boolean visible) {
		if (visible) {
			searchBar.setBackgroundResource(R.color.transparent);
			searchIcon.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			searchEdit.setBackgroundResource(R.drawable.rounded_corners_edittext_background);
			searchEdit.clearFocus();
			searchEdit.setText("");
			fragmentSwitcher.goBack(null);
			clearButton.setVisibility(View.VISIBLE);
		} else {
			searchBar.setBackgroundResource(R.color.top_bg);
			searchIcon.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setTextColor(getResources().getColor(R.color.transparent));
			searchEdit.setBackgroundResource(R.drawable.travel_search_selector);
			clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The callback searches with the current keyword as soon as it is bound.
	 */
	public void bindSearch(SearchCallback searchCallback) {
		this.searchBridge = searchCallback;
		this.searchBridge.search(searchKeyword);
	}

	public void setCursorVisible(Boolean flag) {
		searchEdit.setCursorVisible(flag);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Listeners see each event before normal dispatch, and they cannot change its return
		// value.
		Iterator<TouchListener> iterInterceptor = touchListeners.iterator();
		while (iterInterceptor.hasNext()) {
			TouchListener listener = iterInterceptor.next();
			listener.onTouchMove(event);
		}
		int action = event.getAction();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first listener that returns true consumes the event, and the rest are not asked.
		Iterator<TouchListener> iterInterceptor = touchListeners.iterator();
		boolean intercept = false;
		while (iterInterceptor.hasNext()) {
			TouchListener listener = iterInterceptor.next();
			if (listener.onTouchIntercept(event)) {
				intercept = true;
				break;
			}
		}
		if (intercept) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public void connectIM() {
		// The IM client is keyed by the logged-in user's id, and the result of opening it goes to
		// HomeImLoginCallback.
		AVIMClient client = AVIMClient.getInstance(UserSession.getCurrentUser().userId);
		client.open(new HomeImLoginCallback(this));
	}

}
