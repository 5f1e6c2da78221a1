/*
 * Completes the automatic login after registration: the user goes into the session and, as JSON,
 * into preferences under userinfo, then the LoginActivity goes back one screen and closes.
 */
package com.renrolin.upintech.personal.fragment;

import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.callback.ValueListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.LoginActivity;

class RegisterLoginCallback implements ValueListener<UserInfo> {
	final RegisterCallback parent;

	RegisterLoginCallback( RegisterCallback parent ) {
		super();
		this.parent = parent;
	}

	@Override
	public void onValue( final UserInfo userInfo ) {
		// userInfo must be non-null here, since its toString is called below.
		UserSession.login(this.parent.fragment.getActivity(), userInfo);

		Logger.debug( "RegisterFragment", "user info : " + userInfo.toString() );

		String userinfo = JsonMapper.toJson( UserSession.getCurrentUser() );
		PreferenceHelper.putString( this.parent.fragment.getActivity(), "userinfo", userinfo );

		// The fragment must be hosted by a LoginActivity, or this cast throws.
		LoginActivity loginActivity = (LoginActivity) this.parent.fragment.getActivity();
		loginActivity.fragmentSwitcher.goBack(null);

		loginActivity.finish();
	}
}
