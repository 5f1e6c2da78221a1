/*
 * Applies the result of a nickname change on the main thread for FragmentChangeName: message 0
 * carries the new name, which is saved and handed back to the previous screen, and message 1 shows
 * a failure toast.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.UserSession;

class NicknameChangeHandler implements Handler.Callback {
	final FragmentChangeName fragment;

	NicknameChangeHandler( FragmentChangeName fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage( Message message ) {
		switch ( message.what ) {
		case 0:
			// A message 0 without a name does nothing, so the screen stays open.
			if ( null != message.obj ) {
				String nickname = ( String ) message.obj;

				// The session gets the new name before going back, so the settings page shows it.
				UserSession.getCurrentUser().name = nickname;
				String ui = JsonMapper.toJson( UserSession.getCurrentUser() );
				// The whole user is saved as JSON under userinfo, keeping the stored copy in step
				// with the session.
				PreferenceHelper.putString( fragment.context, "userinfo", ui );

				Bundle args = new Bundle();
				args.putString( "nickName", nickname );

				if ( null != this.fragment.fragmentSwitcher ) {
					this.fragment.fragmentSwitcher.goBack( args );
				}
			}

			break;
		case 1:
			Toast.makeText( this.fragment.getActivity(), "修改失败,请检查网络后,再重试", Toast.LENGTH_SHORT ).show();
			break;

		}

		// Returning true marks the message handled, so the Handler's own handleMessage is skipped.
		return true;
	}
}
