/*
 * Cancel handler for the duplicate-city prompt that SelectResultFragment shows in mode 6. It sends
 * status 4 back through the fragment's navigator and finishes the hosting activity when goBack
 * returns false and an activity is still attached. The dialog is closed whether or not a navigator
 * is set.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CityExistsCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final SelectResultFragment fragment;

    CityExistsCancelListener(SelectResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        if (fragment.navigator != null) {
            Bundle args = new Bundle();
            args.putInt("status", 4);
            if (!fragment.navigator.goBack(args) &&
                    fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }

        }

        sDialog.dismissWithAnimation();
    }
}
