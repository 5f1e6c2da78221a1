package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.personal.activity.UserBgActivity_;

/**
 * Takes a new background picture with the camera (UserBgActivity's op 3) when the header
 * background is tapped.
 */
class PersonalBgClickListener implements View.OnClickListener {
    final PersonalFragment fragment;

    PersonalBgClickListener(PersonalFragment pf) {
        this.fragment = pf;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.context, UserBgActivity_.class);
        // The receiving activity reads "op" to choose what it does; this value must match the one
        // it handles for the camera.
        intent.putExtra("op", 3);
        this.fragment.startActivity(intent);
    }
}
