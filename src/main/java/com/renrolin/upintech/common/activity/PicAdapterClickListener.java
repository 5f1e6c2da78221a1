/*
 * Opens the image picker when a PicAdapter cell is tapped. Request code 291 is the code that
 * WriteCommentActivity.onActivityResult matches before it reads the chosen images.
 */
package com.renrolin.upintech.common.activity;

import android.content.Intent;
import android.view.View;

import org.fireking.app.imagelib.widget.PicSelectActivity;

class PicAdapterClickListener implements View.OnClickListener { final PicAdapter adapter;

PicAdapterClickListener(PicAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PicSelectActivity.class);
        adapter.activity.startActivityForResult(intent, 291);
    }
}
