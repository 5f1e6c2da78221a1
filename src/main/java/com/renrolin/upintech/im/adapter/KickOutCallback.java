package com.renrolin.upintech.im.adapter;

import android.os.Handler;
import android.os.Looper;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Removes the kicked member once the server replies; failures are only logged.
 */
class KickOutCallback implements RequestListener {
            final MemberAdapter adapter;
            final int position;
            KickOutCallback(MemberAdapter adapter, int position) {
            	this.adapter = adapter;
            	this.position = position;
            }

            @Override
            public void onResult(String result) {
            	// Removes by the position captured at dialog time; if the list changed in between,
            	// a different member may be removed. The reply comes on a network thread, so the
            	// removal and the redraw are posted to the main thread.
            	new Handler(Looper.getMainLooper()).post(new Runnable() {
            		@Override
            		public void run() {
            			adapter.members.remove(position);
            			adapter.notifyDataSetChanged();
            		}
            	});

            	Logger.info("MemberAdapter", "成员剔除了");
            }

            @Override
            public void onRequestFailed(Request request, IOException e, HttpResponse response) {
            	Logger.info("MemberAdapter", "成员剔除失败");
            }
        }
