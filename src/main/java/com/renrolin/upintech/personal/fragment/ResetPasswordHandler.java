/*
 * Reacts to the password-change result for ResetPassWordFragment: message 0 shows a success toast,
 * opens the login screen and closes the settings activity so the user signs in again; message 1
 * shows a retry toast.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.personal.activity.SettingActivity;

class ResetPasswordHandler implements Handler.Callback {
	final ResetPassWordFragment fragment;

	ResetPasswordHandler( ResetPassWordFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage( Message msg ) {
		switch ( msg.what ) {
		case 0:
			ToastUtil.show( fragment.getActivity(), "修改密码成功,请重新登陆!!" );

			Intent intent = new Intent( fragment.context, LoginActivity_.class );
			fragment.startActivity( intent );
			((SettingActivity) fragment.context).finish();

			break;
		case 1:
			Toast.makeText( fragment.getActivity(), "请求失败,请重试", Toast.LENGTH_SHORT ).show();
			break;
		}

		// Returning true skips the Handler's own handleMessage.
		return true;
	}
}
