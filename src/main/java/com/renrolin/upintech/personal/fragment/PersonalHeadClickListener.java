/*
 * Shows an action sheet for changing the avatar, with a cancel button and two choices, pick from
 * the album or take a photo. The choice goes to a UserBgPickerListener built with this listener.
 */
package com.renrolin.upintech.personal.fragment;

import android.view.View;

import com.bigkoo.alertview.AlertView;

class PersonalHeadClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalHeadClickListener(PersonalFragment pf) {
        this.fragment = pf;
    }

    @Override
    public void onClick(View v) {
        new AlertView("修改头像", null, "取消",
                null,new String[]{"从相册选择图片", "拍照"},
                this.fragment.context, AlertView.Style.ActionSheet, new UserBgPickerListener(this)).show();
    }
}
