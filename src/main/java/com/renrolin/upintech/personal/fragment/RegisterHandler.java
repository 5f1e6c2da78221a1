/*
 * Main-thread handler for RegisterFragment: it shows registration success or failure toasts,
 * reacts to an auth-code failure and runs the once-per-second countdown on the code button.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.ToastUtil;

class RegisterHandler implements Handler.Callback {
	final RegisterFragment fragment;

	RegisterHandler( RegisterFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage( Message msg ) {
		switch ( msg.what ) {
		case 0:
			Toast.makeText( this.fragment.getActivity(), "注册成功", Toast.LENGTH_SHORT ).show();
			break;
		case 1:
			Toast.makeText( this.fragment.getActivity(), "注册失败", Toast.LENGTH_SHORT ).show();
			break;
		case 3: // 获取验证码
			HttpResponse httpResponse = (HttpResponse) msg.obj;
			int errorcode = httpResponse.code;

			// 手机号已经注册的处理
			if ( 409 == errorcode ) {
				ToastUtil.show( this.fragment.getActivity(), "该手机号码已经注册,请更换其他手机号码" );
				this.fragment.countdown = 0;
				this.fragment.setCodeButtonEnabled( true );
			}
			break;
		case -1:
		default:
			// Each tick shows the current count, then decrements and reschedules itself; starting
			// at 60 the label runs from 60 down to 0, and the button is enabled on the tick that
			// shows 0. Any unknown message code also lands here.
			this.fragment.codeButton.setText( this.fragment.countdown + "秒后重新获取验证码" );
			if ( this.fragment.countdown > 0 ) {
				this.fragment.countdown--;
				this.fragment.handler.sendEmptyMessageDelayed( -1, 1000 );
			} else {
				this.fragment.setCodeButtonEnabled( true );
			}
		}

		return false;
	}
}
