/*
 * Runs TravelFragment's UI reactions on the handler's thread. Message 1, sent by
 * TravelDataCallback.onFailure, shows a toast and ends the refresh. Message 2 only shows a toast.
 * Message 3 closes deleteDialog and redraws. Message 4 shows a toast and closes deleteDialog.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class TravelHandlerCallback implements Handler.Callback {
	final TravelFragment fragment;

	TravelHandlerCallback(TravelFragment f) {
		fragment = f;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.show(fragment.context, "\u83b7\u53d6\u884c\u7a0b\u5931\u8d25");
			fragment.refreshLayout.refreshComplete();
			break;
		case 2:
			ToastUtil.show(fragment.context, "\u83b7\u53d6\u6e05\u5355\u5931\u8d25");
			break;
		case 3:
			fragment.deleteDialog.dismiss();
			fragment.refreshList();
			break;
		case 4:
			ToastUtil.show(fragment.context, "\u5220\u9664\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
			fragment.deleteDialog.dismiss();
			break;
		default:
			break;
		}
		// False lets the Handler's own handleMessage run too.
		return false;
	}
}
