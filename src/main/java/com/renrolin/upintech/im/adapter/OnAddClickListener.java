/*
 * Receives the add cell's avatar view each time MemberAdapter binds it.
 */
package com.renrolin.upintech.im.adapter;

import android.view.View;

public interface OnAddClickListener {
    void onAddClick(View v);
}
