/*
 * Receives translation results from TranslateRunnable as message 0. A non-null result is written
 * to resultText; a null result shows a toast and clears resultText.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class TranslateHandlerCallback implements Handler.Callback {
	final TranslateFragment fragment;

	TranslateHandlerCallback(TranslateFragment f) {
		fragment = f;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj == null) {
				ToastUtil.show(fragment.context, "\u67e5\u8be2\u5931\u8d25");
				fragment.resultText.setText("");
			} else {
				fragment.resultText.setText((String) msg.obj);
			}
			break;
		default:
			break;
		}
		// False lets the Handler's own handleMessage run as well.
		return false;
	}

}
