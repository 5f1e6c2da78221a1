/*
 * Handles the answer to a password-reset request for ResetPswFragment. The reply is parsed as an
 * HttpResponse and acted on in a runnable posted to the fragment's handler: code 200 goes back one
 * screen and sends message 0, and any other code re-enables the reset button and sends message 1,
 * which ResetPswHandler turns into success or failure toasts.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.util.Log;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.personal.activity.LoginActivity;
import com.squareup.okhttp.Request;

import java.io.IOException;

class ResetPswCallback implements RequestListener {
	final ResetPswFragment fragment;

	ResetPswCallback( ResetPswFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void onResult( String retValue ) {
		Log.d( "ResetPswFragment", "reset retValue: " + retValue );

		final HttpResponse response = JsonMapper.fromJson( retValue, HttpResponse.class );

		// The answer comes on the network thread; the screen is changed on the main thread.
		this.fragment.handler.post( new Runnable() {
			@Override
			public void run() {
				if ( 200 == response.code ) {
					// The fragment must sit in a LoginActivity, or the cast fails.
					LoginActivity loginActivity = (LoginActivity)fragment.getActivity();
					loginActivity.fragmentSwitcher.goBack( (Bundle) null );

					fragment.handler.sendEmptyMessage( 0 );
				} else {
					fragment.resetButton.setClickable( true );
					fragment.resetButton.setBackgroundResource( R.drawable.zmsh_edittxt_corner_blue );
					fragment.handler.sendEmptyMessage( 1 );
				}
			}
		} );
	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		// A failed request makes the reset button clickable and blue again so the user can retry,
		// without any toast.
		this.fragment.resetButton.setClickable( true );
		this.fragment.resetButton.setBackgroundResource( R.drawable.zmsh_edittxt_corner_blue );
	}
}
