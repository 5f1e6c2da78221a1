/*
 * Receives the user from a third-party login started by ThirdPartyLoginListener: a user goes into
 * the session, a SwitchFragmentEvent(2) is posted and the activity is closed, while null shows a
 * failure toast. The progress dialog is cancelled in every case.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.home.bean.SwitchFragmentEvent;

import de.greenrobot.event.EventBus;

class ThirdPartyLoginCallback implements ValueListener<UserInfo> {
	final ThirdPartyLoginListener parent;

	ThirdPartyLoginCallback( ThirdPartyLoginListener parent ) {
		super();
		this.parent = parent;
	}

	@Override
	public void onValue( final UserInfo userInfo ) {
		if( null != userInfo ) {
			Logger.info( "LoginFragment", "user login_tp is succeed: " + userInfo.toString() );

			UserSession.login( parent.fragment.getActivity(), userInfo );

			final SwitchFragmentEvent event = new SwitchFragmentEvent( 2 );
			EventBus.getDefault().post( event );

			// getActivity() returns null once the fragment is detached, so finish is called only
			// while it is still attached.
			if (parent.fragment.getActivity() != null) {
				parent.fragment.getActivity().finish();
			}
		} else {
			Logger.info( "LoginFragment", "login_tp userInfo is null" );
			ToastUtil.show( parent.fragment.context, "登陆失败,请重新尝试" );
		}

		parent.fragment.progressDialog.cancel();
	}

}
