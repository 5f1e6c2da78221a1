/*
 * Acts on the result of the country request through the fragment's handler. Message 0 redraws the
 * countries and then closes the loading dialog; message 1 closes the dialog and shows a toast;
 * other codes are ignored.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Handler;
import android.os.Message;

import com.renrolin.upintech.common.util.ToastUtil;

class CountryHandlerCallback implements Handler.Callback {
    final SelectCountryFragment fragment;

    CountryHandlerCallback(SelectCountryFragment selectcountryfragment) {
        fragment = selectcountryfragment;
    }

    /**
     * Returning false lets the Handler's own handleMessage run after this callback.
     */
    public boolean handleMessage(Message message) {
        switch(message.what) {
            default: {
                break;
            }
            // CountryRequestCallback posts 0 after it has stored the parsed list, so
            // refreshCountries sees the new data.
            case 0: {
                fragment.refreshCountries();
                fragment.loadingDialog.dismiss();
                break;
            }
            case 1: {
                fragment.loadingDialog.dismiss();
                ToastUtil.show(fragment.context, "\u6570\u636E\u52A0\u8F7D\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5");
                break;
            }
        }
        return false;
    }
}
