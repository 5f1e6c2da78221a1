/*
 * Opens the user's comment list from the personal page, but only while a network is connected.
 * Otherwise a toast reports that the network has disconnected and asks the user to connect.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.util.NetworkUtil;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.personal.activity.CommentActivity_;

class CommentEntryClickListener implements View.OnClickListener {
    final PersonalAdapter adapter;

    /**
     * The adapter gives access to the fragment, which supplies both the context and startActivity.
     */
    CommentEntryClickListener(PersonalAdapter personalAdapter) {
        this.adapter = personalAdapter;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every tap, so a connection lost after the page was shown still blocks
        // the screen.
        if (NetworkUtil.isNetworkAvailable(this.adapter.fragment.context)) {
            Intent intent = new Intent(this.adapter.fragment.context, CommentActivity_.class);
            this.adapter.fragment.startActivity(intent);
        } else {
            ToastUtil.show(this.adapter.fragment.context, "当前网络已经断开,请先连接网络");
        }
    }
}
