/*
 * Turns the reply to a nickname-change request into a message for the fragment's handler. It sends
 * what 0 when the JSON reply's code is 200. It sends what 1 for any other code, a JSONException
 * while reading it, or a failed request.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

class NicknameUpdateCallback implements RequestListener {
	final FragmentChangeName fragment;
	final String nickName;

	NicknameUpdateCallback( FragmentChangeName fragment, String nickName ) {
		super();
		this.fragment = fragment;
		this.nickName = nickName;
	}

	@Override
	public void onResult( String retValue ) {
		Logger.info( "FragmentChangeName", retValue );

		Message msg = Message.obtain();
		// The requested nickname travels in obj only on the result path; the failure callback
		// sends an empty message without it.
		msg.obj = nickName;
		try {
			msg.what = JsonUtil.getInt( retValue, "code" ) == 200 ? 0 : 1;
		} catch ( JSONException e ) {
			msg.what = 1;
		}

		fragment.handler.sendMessageDelayed( msg, 20 );
	}

	@Override
	public void onRequestFailed( final Request request, final IOException e, final HttpResponse httpResponse ) {
		fragment.handler.sendEmptyMessageDelayed( 1, 20 );
	}
}
