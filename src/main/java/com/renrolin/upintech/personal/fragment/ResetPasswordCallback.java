/*
 * Reports a password-reset request to the fragment's handler as an empty message, posted after 20
 * ms. It sends 0 when the JSON reply's code is 200. It sends 1 when the code differs, when reading
 * it throws JSONException, or when the request fails outright.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONException;

class ResetPasswordCallback implements RequestListener {

	final ResetPassWordFragment fragment;

	ResetPasswordCallback( ResetPassWordFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult( String retValue ) {
		// Logging comes before parsing, so even a reply that cannot be parsed is recorded.
		Logger.info( "ResetPassWordFragment", "resetpwd is ok;" + retValue );
		try {
			fragment.handler.sendEmptyMessageDelayed( JsonUtil.getInt( retValue, "code" ) == 200 ? 0 : 1, 20 );
		} catch ( JSONException e ) {
			fragment.handler.sendEmptyMessageDelayed( 1, 20 );
		}
	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		fragment.handler.sendEmptyMessageDelayed( 1, 20 );
	}
}
