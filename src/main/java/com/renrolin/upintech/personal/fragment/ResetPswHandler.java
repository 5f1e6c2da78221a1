/*
 * Main-thread handler for ResetPswFragment: messages 0 and 1 show the reset success and failure
 * toasts, and every other code, including -1, is a countdown tick on the code button.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.R;

class ResetPswHandler implements Handler.Callback {
	final ResetPswFragment fragment;

	ResetPswHandler( ResetPswFragment fragment ) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage( Message msg ) {
		switch ( msg.what ) {
		case 0:
			Toast.makeText( this.fragment.context, "密码重置成功", Toast.LENGTH_SHORT ).show();
			break;
		case 1:
			Toast.makeText( this.fragment.getActivity(), "重置密码失败,请重新输入", Toast.LENGTH_SHORT ).show();
			break;
		case -1:
		default:
			// Shows the count, then decrements and re-sends -1 after one second; at 0 the button
			// becomes clickable and blue and gets its plain label back.
			this.fragment.codeButton.setText( this.fragment.countdown + "秒后重新获取验证码" );
			if ( this.fragment.countdown > 0 ) {
				this.fragment.countdown--;
				this.fragment.handler.sendEmptyMessageDelayed( -1, 1000 );
			} else {
				this.fragment.codeButton.setClickable( true );
				this.fragment.codeButton.setBackgroundResource( R.drawable.zmsh_edittxt_corner_blue );
				this.fragment.codeButton.setText( "获取验证码" );
			}
			break;
		}

		return false;
	}
}
