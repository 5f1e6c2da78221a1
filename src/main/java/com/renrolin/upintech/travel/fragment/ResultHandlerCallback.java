/*
 * Acts on the result screen's handler messages: 0 redraws the list, and 3, posted when POI loading
 * fails, shows a toast and closes dialogs. 4 (a failed save) and 5 (a failed update) each show a
 * toast, rebuild the trip days from dayintrips and close dialogs.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class ResultHandlerCallback implements android.os.Handler.Callback {
	final SelectResultFragment fragment;

	ResultHandlerCallback(SelectResultFragment selectresultfragment) {
		fragment = selectresultfragment;
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			fragment.refreshAdapter();
			break;
		case 3:
			if (message.what == 3)
				ToastUtil
						.show(fragment.context,
								"\u83B7\u53D6POI\u6570\u636E\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC,\u518D\u91CD\u8BD5");
			fragment.dismissDialogs();
			break;
		case 4:
			if (message.what == 4)
				ToastUtil
						.show(fragment.context,
								"\u521B\u5EFA\u884C\u7A0B\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC,\u518D\u91CD\u8BD5");
		// Case 4 has no break and runs on into case 5; the what == 5 check keeps a second toast
		// from showing.
		case 5:
			if (message.what == 5)
				ToastUtil
						.show(fragment.context,
								"\u884C\u7A0B\u4FE1\u606F\u66F4\u65B0\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC,\u518D\u91CD\u8BD5");
			fragment.buildTripDays(fragment.trip.dayintrips);
			fragment.dismissDialogs();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
