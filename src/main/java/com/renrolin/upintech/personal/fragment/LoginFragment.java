/*
 * Login screen offering phone-and-password login and five third-party logins through ShareSDK,
 * plus links to password reset and registration. Every clickable view routes to onClick. For phone
 * login it checks the input before starting a LoginTask; for a social button it passes an index
 * that loginByPlatform turns into a ShareSDK platform to authorize. A non-cancelable progress
 * dialog is shown before either kind of login begins, and results go to LoginCallback or
 * ThirdPartyLoginListener, both of which receive this fragment. The reset and register screens are
 * opened through the host's fragment switcher.
 */
package com.renrolin.upintech.personal.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.personal.activity.LoginActivity;
import com.renrolin.upintech.personal.task.LoginTask;

import java.util.HashMap;

public class LoginFragment extends BaseFragment {

	private Button loginButton;
	private EditText phoneInput;
	private EditText passwordInput;
	private TextView resetPasswordText;
	private TextView registerText;
	private ImageButton qzoneButton;
	private ImageButton wechatButton;
	private ImageButton weiboButton;
	private ImageButton facebookButton;
	private ImageButton twitterButton;

	ProgressDialog progressDialog;

	private FragmentSwitcher fragmentSwitcher;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a LoginActivity host supplies a switcher; otherwise it stays null and the null
		// checks in onClick skip the reset and register links.
		if (activity instanceof LoginActivity) {
			fragmentSwitcher = ((LoginActivity) activity).fragmentSwitcher;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialized when the fragment is created, before any platform lookup in
		// loginByPlatform.
		ShareSDK.initSDK(context);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		// Views, listeners and the progress dialog are created only on the first call; later calls
		// return the cached rootView unchanged.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_personal_login, null);

			context = getActivity();
			loginButton = (Button) rootView.findViewById(R.id.btn_login);
			phoneInput = (EditText) rootView.findViewById(R.id.input_phone);
			passwordInput = (EditText) rootView.findViewById(R.id.input_password);
			resetPasswordText = (TextView) rootView.findViewById(R.id.text_resetPWD);
			registerText = (TextView) rootView.findViewById(R.id.text_register);
			qzoneButton = (ImageButton) rootView.findViewById(R.id.btn_qzone);
			wechatButton = (ImageButton) rootView.findViewById(R.id.btn_wechat);
			weiboButton = (ImageButton) rootView.findViewById(R.id.btn_sinaWeibo);
			facebookButton = (ImageButton) rootView.findViewById(R.id.btn_facebook);
			twitterButton = (ImageButton) rootView.findViewById(R.id.btn_twitter);

			loginButton.setOnClickListener(this);
			resetPasswordText.setOnClickListener(this);
			registerText.setOnClickListener(this);

			qzoneButton.setOnClickListener(LoginFragment.this);
			wechatButton.setOnClickListener(LoginFragment.this);
			weiboButton.setOnClickListener(LoginFragment.this);
			facebookButton.setOnClickListener(LoginFragment.this);
			twitterButton.setOnClickListener(LoginFragment.this);

			initProgressDialog();
		}

		return rootView;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_login: // 登录
			String phone = phoneInput.getText().toString().trim();
			String psd = passwordInput.getText().toString().trim();
			// Checks run in order, and the first failure shows a toast and stops: an empty field,
			// then a phone shorter than 11 characters, then a password shorter than 6. For
			// example, a 10-digit phone is rejected at the length check, while an 11-digit phone
			// with a 5-character password goes on to fail the password check.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(psd)) {
				Toast.makeText(getActivity(), "手机号码或密码不能为空,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}
			if (phone.length() < 11) {
				Toast.makeText(getActivity(), "手机号码不能少于11位,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}
			if (psd.length() < 6) {
				Toast.makeText(getActivity(), "密码错误,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}
			// The dialog is shown before the task starts, and the user cannot dismiss it because
			// it was built non-cancelable.
			progressDialog.show();
			loginWithPhone(phone, psd);
			break;

		// 忘记密码
		case R.id.text_resetPWD:
			if (fragmentSwitcher != null) {
				fragmentSwitcher.show(ResetPswFragment.class, null, 1);
			}
			break;

		case R.id.text_register: // 注册
			if (fragmentSwitcher != null) {
				fragmentSwitcher.show(RegisterFragment.class, null, 1);
			}
			break;

		// 第三方登录
		case R.id.btn_qzone:
			// The index passed here must match the switch in loginByPlatform: 0 QZone, 1 Wechat, 2
			// SinaWeibo, 3 Facebook, 4 Twitter.
			loginByPlatform(0);
			break;

		case R.id.btn_wechat:
			loginByPlatform(1);
			break;
		case R.id.btn_sinaWeibo:
			loginByPlatform(2);
			break;
		case R.id.btn_facebook:
			loginByPlatform(3);
			break;
		case R.id.btn_twitter:
			loginByPlatform(4);
			break;
		}
	}

	Handler handler = new Handler(new LoginHandler(this));

	public void loginByPlatform(int key) {
		progressDialog.show();
		// Any key outside 0 to 4 leaves platform null, and authorizePlatform then returns without
		// authorizing.
		Platform platform = null;
		switch (key) {
		case 0:
			platform = ShareSDK.getPlatform(context, QZone.NAME);// QQ号登录
			break;
		case 1:
			platform = ShareSDK.getPlatform(context, Wechat.NAME);// 微信号登录
			break;
		case 2:
			platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);// 新浪微博登录
			break;
		case 3:
			platform = ShareSDK.getPlatform(context, Facebook.NAME);// Facebook登录
			break;
		case 4:
			platform = ShareSDK.getPlatform(context, Twitter.NAME);// Twitter登录
			break;
		}
		// The listener receives this fragment, the context and the same key index that picked the
		// platform.
		authorizePlatform(platform, new ThirdPartyLoginListener(this, context, key));
	}

	private void loginWithPhone(String phoneNum, String psd) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("phoneNumber", phoneNum);
		params.put("password", psd);
		// Phone and password go to LoginTask in a map under the keys phoneNumber and password, and
		// the response goes to LoginCallback, which holds this fragment.
		new LoginTask(this.getActivity(), params, new LoginCallback(this)).execute();
	}

	private void authorizePlatform(Platform platform, PlatformActionListener listener) {
		if (platform != null) {
			// The listener is set before authorize so that the platform's authorization result
			// reaches it.
			platform.setPlatformActionListener(listener);
			platform.authorize();
			platform.SSOSetting(false);
		}
	}

	private void initProgressDialog() {
		// The dialog uses a spinner, is indeterminate and cannot be cancelled. Because it needs
		// getActivity, it is built inside createView after the fragment is attached.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在努力登陆中,请稍等");
		progressDialog.setIcon(R.drawable.ic_personal_icon);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
	}
}
