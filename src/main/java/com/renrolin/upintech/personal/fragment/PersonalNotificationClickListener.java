/*
 * Opens the pushed notifications screen when its entry on the personal page is tapped, starting it
 * through the fragment with no extras and no network check.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.personal.activity.NotifiPushActivity_;

class PersonalNotificationClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalNotificationClickListener(PersonalFragment pf) {
        this.fragment = pf;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, NotifiPushActivity_.class);
        this.fragment.startActivity(intent);
    }
}
