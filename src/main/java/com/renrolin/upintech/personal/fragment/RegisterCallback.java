/*
 * Handles the server's answer to a registration request. Code 200 sends message 0 to
 * RegisterFragment's handler and logs the new user in with the same form values through LoginTask,
 * whose result goes to RegisterLoginCallback; any other code sends message 1 and, for 409 or 400,
 * posts a specific toast. A failed request only dismisses the progress dialog.
 */
package com.renrolin.upintech.personal.fragment;

import android.widget.Toast;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.personal.task.LoginTask;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;

class RegisterCallback implements RequestListener {
	final RegisterFragment fragment;
	/**
	 * The registration form values, reused as login parameters after a success.
	 */
	final HashMap params;

	RegisterCallback( RegisterFragment fragment, HashMap params ) {
		super();
		this.fragment = fragment;
		this.params = params;
	}

	@Override
	public void onResult( String retValue ) {
		this.fragment.progressDialog.dismiss();

		Logger.debug( "RegisterFragment", "register retValue: " + retValue );

		final HttpResponse response = JsonMapper.fromJson( retValue, HttpResponse.class );

		if ( 200 == response.code ) {
			this.fragment.handler.sendEmptyMessage( 0 );

			// 登录
			// 删除验证码
			this.params.remove( "code" );

			LoginTask task = new LoginTask( this.fragment.getActivity(), this.params, new RegisterLoginCallback( this ) );
			task.execute(new Void[0]);

		} else {
			this.fragment.handler.sendEmptyMessage( 1 );

			// The answer comes on the network thread; the toasts are shown on the main thread.
			this.fragment.handler.post( new Runnable() {
				@Override
				public void run() {
					// 409 means the phone number is already registered and 400 a wrong code; other
					// codes get only the general failure toast from message 1.
					if ( 409 == response.code ) {
						Toast.makeText( fragment.getActivity(), "该手机号码已经注册", Toast.LENGTH_SHORT ).show();
					} else if ( 400 == response.code ) {
						Toast.makeText( fragment.getActivity(), "验证码错误,请重新输入", Toast.LENGTH_SHORT ).show();
					}
				}
			} );
		}

	}

	@Override
	public void onRequestFailed(final Request request, final IOException e, final HttpResponse httpResponse) {
		this.fragment.progressDialog.dismiss();
	}
}
