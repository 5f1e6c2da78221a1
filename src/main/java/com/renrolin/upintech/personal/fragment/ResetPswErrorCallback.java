/*
 * Its only visible effect is a toast when a failed request's response has code 409, the
 * already-registered number; a normal result is only logged.
 */
package com.renrolin.upintech.personal.fragment;

import android.util.Log;
import android.widget.Toast;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

class ResetPswErrorCallback implements RequestListener {
	final ResetPswFragment fragment;

	ResetPswErrorCallback( ResetPswFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void onResult( String retValue ) {
		Log.d( "ResetPswFragment", "retvalue: " + retValue );
	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		// A failure without a response, or with any other code, stays silent.
		if ( null != httpResponse && httpResponse.code == 409 ) {
			Toast.makeText( this.fragment.getActivity(), "该手机号码已经注册", Toast.LENGTH_SHORT ).show();
		}
	}
}
