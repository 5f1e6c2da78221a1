/*
 * Resets a forgotten password with a phone number, a new password and an SMS code. Requesting a
 * code validates the number and disables the code button with a counting background. It then sets
 * countdown to 60, posts message -1 to the ResetPswHandler-backed handler, and sends the number
 * with type 1 to ResetPswErrorCallback. Reset runs the same field checks as registration, disables
 * the reset button and posts the form to ResetPswCallback.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.HttpUtils;

import java.util.HashMap;

/**忘记密码
 */

public class ResetPswFragment extends BaseFragment {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText codeEdit;

	Button resetButton;
	Button codeButton;

	/**
	 * Seconds left in the code-request countdown; reset to 60 on each accepted request.
	 */
	int countdown;
	/**
	 * Messages are handled by a ResetPswHandler built around this fragment; message -1 starts the
	 * countdown.
	 */
	Handler handler = new Handler(new ResetPswHandler(this));

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Views are created once per instance and reused after the view is recreated.
		if (rootView == null) {

			rootView = View.inflate(getActivity(), R.layout.fragment_reset_psw, null);

			phoneEdit = (EditText) rootView.findViewById(R.id.edit_reset_phone_num);
			passwordEdit = (EditText) rootView.findViewById(R.id.edit_reset_phone_psw);
			codeEdit = (EditText) rootView.findViewById(R.id.edit_reset_authcode);

			resetButton = (Button) rootView.findViewById(R.id.btn_reset);
			codeButton = (Button) rootView.findViewById(R.id.btn_reset_authcode);
			resetButton.setOnClickListener(this);
			codeButton.setOnClickListener(this);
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
			case R.id.btn_reset_authcode:
				String phoneNumber = phoneEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNumber)) {
					Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
					// Returning leaves onClick before the button is disabled or any request is
					// sent.
					return;
				} else if (phoneNumber.length() < 11) {
					Toast.makeText(getActivity(), "手机号码错误，请重新输入", Toast.LENGTH_SHORT).show();
					return;
				}
				// The button is disabled directly here rather than through a helper, using the
				// counting background.
				codeButton.setClickable(false);
				codeButton.setBackgroundResource(R.drawable.btn_code_counting);
				countdown = 60;
				handler.sendEmptyMessage(-1);
				HashMap<String, Object> ladderParams = new HashMap<String, Object>();
				ladderParams.put("phoneNumber", phoneNumber);
				// Type 1 marks a reset code; RegisterFragment sends type 0.
				ladderParams.put("type",1);
				HttpUtils.postForm("https://sso.app-backend.example/user/smscode", ladderParams, new ResetPswErrorCallback(this));
				break;
			case R.id.btn_reset:
				String account = phoneEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				String code = codeEdit.getText().toString().trim();

				// Checks run in order and only the first failure shows a toast; for example a
				// filled code with a 10-digit phone stops at the phone-length check.
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(getActivity(), "请输入手机号，获取验证码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(account)) {
					Toast.makeText(getActivity(), "号码不能为空,请重新输入", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(getActivity(), "密码不能为空,请重新输入", Toast.LENGTH_SHORT).show();
				} else if (account.length() < 11) {
					Toast.makeText(getActivity(), "手机号码错误,请重新输入", Toast.LENGTH_SHORT).show();
				} else if (password.length() < 6) {
					Toast.makeText(getActivity(), "密码不能少于6位,请重新输入", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(code)) {
					Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The reset button is disabled before the request, so repeated taps cannot
					// send it again; this class does not re-enable it.
					resetButton.setClickable(false);
					resetButton.setBackgroundResource(R.drawable.btn_disabled);
					HashMap<String, Object> registerParams = new HashMap<String, Object>();
					registerParams.put("phoneNumber", account);
					registerParams.put("password", password);
					registerParams.put("code", code);
					HttpUtils.postForm("https://sso.app-backend.example/user/resetPW", registerParams, new ResetPswCallback(this));
				}

				break;
			default:
				break;
		}
	}
}
