/*
 * Confirm handler for the guest one-trip dialog, which only dismisses the dialog with its
 * animation and leaves the user on the trip list.
 */
package com.renrolin.upintech.travel.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class LoginPromptClickListener implements SweetAlertDialog.OnSweetClickListener{

	final AddPoi2TripFooterClickListener fragment;
	
	LoginPromptClickListener(AddPoi2TripFooterClickListener fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.dismissWithAnimation();
	}

}
