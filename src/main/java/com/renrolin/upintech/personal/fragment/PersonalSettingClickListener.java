/*
 * Opens the settings screen from the personal page, starting it through the fragment with an
 * explicit intent and no extras.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.personal.activity.SettingActivity_;

class PersonalSettingClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalSettingClickListener(PersonalFragment pf) {
        this.fragment = pf;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, SettingActivity_.class);
        this.fragment.startActivity(intent);
    }
}
