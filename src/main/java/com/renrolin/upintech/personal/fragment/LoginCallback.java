/*
 * Receives the result of a username/password login for LoginFragment: a user goes into the
 * session, the host activity closes and a SwitchFragmentEvent(2) is posted on the default
 * EventBus, while a null user shows a wrong-credentials toast.
 */
package com.renrolin.upintech.personal.fragment;

import android.util.Log;
import android.widget.Toast;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.bean.SwitchFragmentEvent;

import de.greenrobot.event.EventBus;

class LoginCallback implements ValueListener<UserInfo> {
	final LoginFragment fragment;

	LoginCallback( LoginFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onValue( final UserInfo userInfo ) {
		if( null != userInfo ) {
			UserSession.login( fragment.getActivity(), userInfo );

			this.fragment.getActivity().finish();

			final SwitchFragmentEvent event = new SwitchFragmentEvent( 2 );
			EventBus.getDefault().post( event );
		} else {
			Log.i( "LoginFragment", "login userInfo is null" );
			Toast.makeText( fragment.getActivity(), "用户名密码错误,请重新输入", Toast.LENGTH_SHORT ).show();
		}
		// Runs after both branches, so the progress dialog never stays up after a result.
		fragment.progressDialog.cancel();
	}
}
