/*
 * Drives PersonalFragment's loading dialog and picture refresh from messages: 0 shows the dialog,
 * 1 hides it with a failure toast, and 2, sent after a successful picture change, hides it,
 * redisplays the pictures from the session user and saves that user.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.PreferenceHelper;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.common.util.UserSession;

class PersonalHandler implements Handler.Callback {
	final PersonalFragment fragment;

	PersonalHandler( PersonalFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage( Message msg ) {
		switch(msg.what) {
		case 0:
			fragment.loadingDialog.show();
			break;
		case 1:
			fragment.loadingDialog.dismiss();
			ToastUtil.show( fragment.context, "修改失败,请检查网络后,再重试" );
			break;
		case 2:
			fragment.loadingDialog.dismiss();
			fragment.imageLoader.displayImage( UserSession.getCurrentUser().iconUrl,
					fragment.listView.getImgUserHeadBg());
			fragment.listView.getImgUserBg().setTag( UserSession.getCurrentUser().iconUrl );
			// The background is loaded only when one is set; otherwise the current picture stays.
			if ( !TextUtils.isEmpty( UserSession.getCurrentUser().background ) ) {
				fragment.imageLoader.displayImage( UserSession.getCurrentUser().background,
						fragment.listView.getImgUserBg());
			}
			// Saving after ModifyIconCallback updated the session keeps the stored userinfo in
			// step with the new addresses.
			String userinfo = JsonMapper.toJson( UserSession.getCurrentUser() );
			PreferenceHelper.putString( fragment.context, "userinfo", userinfo );
			break;
		}
		return false;
	}
}
