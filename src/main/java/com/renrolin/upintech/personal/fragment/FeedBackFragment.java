/*
 * Feedback screen that inflates the feedback layout, keeps references to the text input and submit
 * button, and routes the button's clicks back to this fragment's onClick.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;

//  意见反馈
public class FeedBackFragment extends BaseFragment {


    private EditText contentInput;
    private Button submitButton;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_personal_setting_feedback, null);
        contentInput = (EditText) view.findViewById(R.id.input_content);
        submitButton = (Button) view.findViewById(R.id.btn_submit);
        // The fragment itself is the listener, so every click on the submit button arrives in
        // onClick below and is dispatched there by view id.
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_submit:

                    break;
            }
    }
}
