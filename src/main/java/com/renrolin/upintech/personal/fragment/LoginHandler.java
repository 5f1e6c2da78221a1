/*
 * Main-thread message handling for LoginFragment: message 0 closes the progress dialog, and
 * message 1 also shows a login-failed toast.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class LoginHandler implements Handler.Callback {
	final LoginFragment fragment;

	LoginHandler( LoginFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage( Message msg ) {
		switch ( msg.what ) {
		case 0:
			fragment.progressDialog.dismiss();
			break;
		case 1:
			ToastUtil.show( fragment.context, "登陆失败" );
			fragment.progressDialog.dismiss();
			break;
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
