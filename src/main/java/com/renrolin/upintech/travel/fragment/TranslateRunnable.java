package com.renrolin.upintech.travel.fragment;

import android.os.Message;

import com.memetix.mst.translate.Translate;
import com.renrolin.upintech.common.util.Logger;

class TranslateRunnable implements Runnable {
	final TranslateFragment fragment;

	TranslateRunnable(TranslateFragment f) {
		fragment = f;
	}

	/**
	 * If translation throws, translatedText is cleared. A message is still posted, and a null
	 * result makes the handler show the failure toast.
	 */
	@Override
	public void run() {
		try {
			Logger.info("TranslateFragment", "\u6b63\u5728\u67e5\u8be2");
			fragment.translatedText=Translate.execute(fragment.inputText.getText().toString().trim(), fragment.languageCodes.get(fragment.targetIndex) , fragment.languageCodes.get(fragment.sourceIndex));
			
		} catch (Exception e) {
			e.printStackTrace();
			fragment.translatedText = null;
		}
		
		Logger.info("TranslateFragment", "\u67e5\u8be2\u6210\u529f");
		System.out.println(fragment.translatedText);
		fragment.message = Message.obtain();
		fragment.message.what = 0;
		// set message data
		fragment.message.obj = fragment.translatedText;
		// post back to the handler
		fragment.handler.sendMessageDelayed(fragment.message, 20);
	}

}
