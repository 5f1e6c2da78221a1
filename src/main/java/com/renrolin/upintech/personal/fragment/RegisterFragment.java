/*
 * Runs phone-number registration in two steps: request an SMS code, then submit phone, password
 * and code. The code request validates the number and disables the code button. It then sets
 * countdown to 60, posts message -1 to the RegisterHandler-backed handler, and posts the number
 * with type 0 to AuthCodeCallback. Registration validates all three fields, shows a non-cancelable
 * progress dialog, and posts the form to RegisterCallback together with the same parameter map.
 * countdown and codeButton are package-private, so other classes in this package can reach them.
 */
package com.renrolin.upintech.personal.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;

import java.util.HashMap;

/**
 * 注册
 *
 */

public class RegisterFragment extends BaseFragment {

    private LinearLayout phoneLayout;
    private LinearLayout codeLayout;
    private LinearLayout passwordLayout;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText codeEdit;

    Button codeButton;
    private Button registerButton;

    /**
     * Seconds left before another code may be requested; set to 60 each time a code request passes
     * validation.
     */
    int countdown;
/**
 * Messages are handled by a RegisterHandler built around this fragment; message -1 is sent when a
 * countdown begins.
 */
Handler handler = new Handler(new RegisterHandler(this));

    // Static accessor for the private code button toggle
    static void access$4000(RegisterFragment fragment, boolean isEnable) {
        // Forwards to setCodeButtonEnabled, so code holding only a fragment reference can toggle
        // the button.
        fragment.setCodeButtonEnabled(isEnable);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Views, listeners and the dialog are created once per instance and reused when the view
        // is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register, null);
            phoneLayout = (LinearLayout) rootView.findViewById(R.id.layout_phone);
            phoneEdit = (EditText) phoneLayout.findViewById(R.id.edt_phone);
            passwordLayout = (LinearLayout) rootView.findViewById(R.id.layout_password);
            passwordEdit = (EditText) passwordLayout.findViewById(R.id.edt_password);
            codeLayout = (LinearLayout) rootView.findViewById(R.id.layout_code);
            codeEdit = (EditText) codeLayout.findViewById(R.id.edt_code);

            phoneEdit = (EditText) rootView.findViewById(R.id.edt_phone);
            passwordEdit = (EditText) rootView.findViewById(R.id.edt_password);
            codeEdit = (EditText) rootView.findViewById(R.id.edt_code);

            registerButton = (Button) rootView.findViewById(R.id.btn_register);
            codeButton = (Button) rootView.findViewById(R.id.btn_code);
            // The fragment itself listens, and onClick dispatches on the view id.
            registerButton.setOnClickListener(this);
            codeButton.setOnClickListener(this);

            // The dialog is built once here and shown only when a registration request is sent.
            initProgressDialog();
        }
        return rootView;
    }

    ProgressDialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                Logger.debug("RegisterFragment","require auth code");
                // The number is trimmed, and only a minimum length of 11 is checked; for example
                // the 10-character "1381234567" is rejected, while longer input and non-digits
                // pass.
                String phoneNumber = phoneEdit.getText().toString().trim();
                // These checks show a toast and stop before the SMS request is sent when the
                // number is empty or short.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(getActivity(), "号码不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                    break;
                } else if (phoneNumber.length() < 11) {
                    Toast.makeText(getActivity(), "号码错误,请重新输入", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The button is disabled and the 60-second countdown starts after the phone
                // number is checked.
                setCodeButtonEnabled(false);
                // The countdown starts before the SMS request is sent, so the button stays
                // disabled whatever the request's outcome.
                countdown = 60;
                handler.sendEmptyMessage(-1);

                HashMap<String, Object> authParams = new HashMap<String, Object>();
                authParams.put("phoneNumber", phoneNumber);
                // Type 0 marks a registration code; ResetPswFragment sends type 1 to the same
                // endpoint.
                authParams.put("type",0);
                HttpUtils.postForm("https://sso.app-backend.example/user/smscode", authParams, new AuthCodeCallback(this));
                break;
            case R.id.btn_register:
                String account = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();

                // Checks run in order and only the first failure shows a toast; for example code
                // "1234", account "138" and password "123" stop at the phone-length check and
                // never reach the password check.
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
                    // The dialog cannot be cancelled by the user, so it stays up until something
                    // else dismisses it.
                    progressDialog.show();
                    HashMap<String, Object> registerParams = new HashMap<String, Object>();
                    registerParams.put("phoneNumber", account);
                    registerParams.put("password", password);
                    registerParams.put("code", code);
                    // The callback receives the same parameter map that was sent.
                    HttpUtils.postForm("https://sso.app-backend.example/user/register", registerParams, new RegisterCallback(this,registerParams));
                }
                break;
            default:
                break;
        }
    }



    /**
     * 初始化对话框
     */
    private void initProgressDialog() {
        // getActivity must be attached, which holds here because this is called from createView.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("亲,正在注册中,请稍等");
        progressDialog.setIcon(R.mipmap.silu_logo);
        progressDialog.setIndeterminate(true);
        // Non-cancelable, so the back key cannot dismiss it while the request is pending.
        progressDialog.setCancelable(false);
    }

    /**
     * 设置获取验证码按钮是否可用
     *
     * @param isEnable
     */
    void setCodeButtonEnabled(boolean isEnable) {
        // Enabling restores the background and the label; disabling changes only clickability and
        // background and leaves the text as it is.
        if (isEnable) {
            codeButton.setClickable(true);
            codeButton.setBackgroundResource(R.drawable.btn_code_enabled);
            codeButton.setText("获取验证码");
        } else {
            codeButton.setClickable(false);
            codeButton.setBackgroundResource(R.drawable.btn_code_disabled);
        }
    }


}
