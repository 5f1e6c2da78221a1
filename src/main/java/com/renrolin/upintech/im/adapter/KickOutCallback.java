package com.renrolin.upintech.im.adapter;

import android.os.Handler;
import android.os.Looper;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.ChatUser;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Removes the kicked member once the server replies; failures are only logged.
 */
class KickOutCallback implements RequestListener {
            final MemberAdapter adapter;
            final ChatUser member;
            KickOutCallback(MemberAdapter adapter, int position) {
            	this.adapter = adapter;
            	this.member = adapter.members.get(position);
            }

            @Override
            public void onResult(String result) {
            	// Removes the member asked for, which the chat's left event may have removed
            	// already. The reply comes on a network thread, so the removal and the redraw are
            	// posted to the main thread.
            	new Handler(Looper.getMainLooper()).post(new Runnable() {
            		@Override
            		public void run() {
            			adapter.members.remove(member);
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
