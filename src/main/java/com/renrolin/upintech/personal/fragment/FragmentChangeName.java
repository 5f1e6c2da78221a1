/*
 * Nickname change screen shown inside the settings activity. It displays the current user's name
 * and checks the typed nickname. It then posts the user id and new name with the session token,
 * and hands the response to a callback that also receives this fragment and the submitted name. A
 * handler bound to this fragment is created along with it.
 */
package com.renrolin.upintech.personal.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.SettingActivity;

import java.util.HashMap;
import java.util.Map;

//    更换昵称
public class FragmentChangeName extends BaseFragment {

    private TextView titleText;
    private EditText nameInput;
    private Button submitButton;

    FragmentSwitcher fragmentSwitcher;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a SettingActivity host supplies the switcher; under any other host fragmentSwitcher
        // stays null.
        if (activity instanceof SettingActivity) {
            fragmentSwitcher = ((SettingActivity) activity).fragmentHelper;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated and bound only on the first call; later createView calls reuse
        // rootView, so the click listener is attached a single time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_setting_changename, null);
            titleText = (TextView) rootView.findViewById(R.id.text_user);
            nameInput = (EditText) rootView.findViewById(R.id.input_name);
            submitButton = (Button) rootView.findViewById(R.id.btn_submit);

            submitButton.setOnClickListener(this);

        }
        // This runs on every createView, outside the one-time block, so the label is rebuilt from
        // the session's current name each time the view is returned.
        titleText.setText("当前的昵称:" + UserSession.getCurrentUser().name);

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
            case R.id.btn_submit:
                // Input is trimmed first, so a name made only of spaces counts as empty and stops
                // here with a prompt instead of reaching submitName.
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), "请输入合适的昵称", Toast.LENGTH_SHORT).show();
                    break;
                }
                submitName();
                break;
        }
    }

    private void submitName() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(context, "昵称不能为空");
            return;
        }

        // The request body has two entries, userId from the current session and the trimmed name;
        // the session token is passed to postJson as a separate argument.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getCurrentUser().userId);
        params.put("name", name);

        HttpUtils.postJson("https://sso.travel.example/user/modify", params, UserSession.getCurrentUser().token, new NicknameUpdateCallback(this, name));
    }

    Handler handler = new Handler(new NicknameChangeHandler(this));
}
