/*
 * When the member adapter reports its add view, this binder gives that view a
 * SharePopupClickListener and passes itself along, so the listener can reach the fragment.
 */
package com.renrolin.upintech.im.fragment;

import android.view.View;

import com.renrolin.upintech.im.adapter.OnAddClickListener;

class ImSettingItemBinder implements OnAddClickListener {
    final ImSettingFragment fragment;

    ImSettingItemBinder(ImSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick(View v) {
        v.setOnClickListener(new SharePopupClickListener(this));
    }
}
