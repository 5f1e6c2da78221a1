/*
 * Changes the logged-in user's password using old and new password fields. Each field has a clear
 * button that its TextWatcher shows only while the field holds text. Submit requires both trimmed
 * fields to be non-empty. It then posts JSON with the user id, old password and new password,
 * together with the session token, to ResetPasswordCallback. The view is inflated on every
 * createView call rather than reused.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */

public class ResetPassWordFragment extends BaseFragment {
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	Button clearOldButton;
	Button clearNewButton;
	private Button submitButton;
	/**
	 * Messages are handled by a ResetPasswordHandler built around this fragment.
	 */
	Handler handler = new Handler(new ResetPasswordHandler(this));

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// A local variable is used here, not the rootView field, so each call inflates a fresh
		// view.
		View rootView = inflater.inflate(R.layout.fragment_personal_module_reset_pwd, null);
		oldPasswordEdit = (EditText) rootView.findViewById(R.id.edit_psw_old);
		newPasswordEdit = (EditText) rootView.findViewById(R.id.edit_psw_new);
		clearOldButton = (Button) rootView.findViewById(R.id.btn_clear_old);
		clearNewButton = (Button) rootView.findViewById(R.id.btn_clear_new);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);

		// Clear buttons start hidden and appear only once the watchers see text.
		clearOldButton.setVisibility(View.GONE);
		clearNewButton.setVisibility(View.GONE);
		// The watchers are field initializers, so they already exist when createView runs.
		oldPasswordEdit.addTextChangedListener(oldPasswordWatcher);
		newPasswordEdit.addTextChangedListener(newPasswordWatcher);
		clearOldButton.setOnClickListener(this);
		clearNewButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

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
			case R.id.btn_clear_old:// 清除输入框
				// Setting empty text fires the watcher, which hides this clear button again.
				oldPasswordEdit.setText("");
				break;
			case R.id.btn_clear_new:
				newPasswordEdit.setText("");
				break;

			case R.id.btn_submit:// 提交修改
				// Only emptiness after trimming is checked; "   " counts as empty, and no length
				// or equality rule applies.
				if (!TextUtils.isEmpty(oldPasswordEdit.getText().toString().trim()) &&
						!TextUtils.isEmpty(newPasswordEdit.getText().toString().trim())) {
					submitPasswordChange();
				} else {
					Toast.makeText(getActivity(), "请输入合适的密码", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}
	}

	private TextWatcher oldPasswordWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Reads the EditText directly instead of s; both hold the field's current text.
			Editable editable = oldPasswordEdit.getText();
			if (editable.length() > 0) {
				clearOldButton.setVisibility(View.VISIBLE);
			} else
				clearOldButton.setVisibility(View.GONE);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private TextWatcher newPasswordWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			Editable editable = newPasswordEdit.getText();
			if (editable.length() > 0) {
				clearNewButton.setVisibility(View.VISIBLE);
			} else
				clearNewButton.setVisibility(View.GONE);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Requires a current user, since the user id and token are read from the session; passwords
	 * are trimmed before sending, so leading and trailing spaces are dropped.
	 */
	private void submitPasswordChange() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getCurrentUser().userId);
		params.put("oldPassword", oldPasswordEdit.getText().toString().trim());
		params.put("newPassword", newPasswordEdit.getText().toString().trim());
		HttpUtils.postJson("https://sso.app-backend.example/user/modifyPW", params, UserSession.getCurrentUser().token, new ResetPasswordCallback(this));
	}
}
