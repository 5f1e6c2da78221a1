package com.renrolin.upintech.im.adapter;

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
            	// a different member may be removed. No redraw is triggered here.
            	adapter.members.remove(position);

            	Logger.info("MemberAdapter", "成员剔除了");
            }

            @Override
            public void onRequestFailed(Request request, IOException e, HttpResponse response) {
            	Logger.info("MemberAdapter", "成员剔除失败");
            }
        }
