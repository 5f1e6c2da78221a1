/*
 * Handles the answer to an auth-code request for RegisterFragment: a success is only logged, and a
 * failure that carries a server response goes to the fragment's handler as message 3 with the
 * response attached, which RegisterHandler reads.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Message;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

class AuthCodeCallback implements RequestListener {

	final RegisterFragment fragment;

	AuthCodeCallback( final RegisterFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult( final String retValue ) {
		Logger.debug( "RegisterFragment", "require auth code is succeed: " + retValue );
	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		Logger.debug( "RegisterFragment", "require auth code is failed" );

		// A failure without any response, such as a plain IO error, sends nothing.
		if ( null != httpResponse ) {
			Message msg = Message.obtain();
			msg.obj = httpResponse;
			msg.what = 3;
			this.fragment.handler.sendMessageDelayed( msg, 20 );
		}
	}
}
