/*
 * Handles taps on the trip list's footer tile by opening SelectResultFragment through the
 * fragment's navigator, passing the fragment's poi (operate mode 5, status 7) or city (operate
 * mode 6, status 8). Logged-in users always get through. Guests who already hold a saved trip get
 * a dialog and nothing is opened.
 */
package com.renrolin.upintech.travel.fragment;

import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;

class AddPoi2TripFooterClickListener implements View.OnClickListener {

	final AddPoi2TripFragment fragment;
	
	AddPoi2TripFooterClickListener(AddPoi2TripFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("AddPoi2TripFragment", "create new trip");
		Bundle bundle=new Bundle();
		// Logged-in users have no trip limit, so only the operate mode decides what is passed; any
		// mode other than 5 or 6 does nothing.
		if (UserSession.isLoggedIn()) {
			switch (fragment.operateMode) {
			case 5:
				bundle.putInt("status", 7);
				bundle.putSerializable("poi", fragment.poi);
				// navigator is null when the host activity is none of the three types checked in
				// onAttach, and then the tap is dropped.
				if(fragment.navigator!=null){
					fragment.navigator.show(SelectResultFragment.class, bundle, 3);
				}
				break;
			case 6:
				bundle.putInt("status", 8);
				bundle.putSerializable("city", fragment.city);
				if(fragment.navigator!=null){
					fragment.navigator.show(SelectResultFragment.class, bundle, 3);
				}
				break;
			default:
				break;
			}
		}else{// 游客
			// Guests are capped at one trip: with trips.size() == 1 the dialog shows and the
			// method returns, while a null list counts as having no trips.
			if (fragment.trips!=null && fragment.trips.size() >= 1) {
				new SweetAlertDialog(fragment.context, SweetAlertDialog.NORMAL_TYPE)
						.setTitleText("请先登录")
						.setContentText("游客只能创建一个行程")
						.setConfirmText("确定").setConfirmClickListener(new LoginPromptClickListener(this))
						.show();
				return;
			}else{// 未登录用户还没有行程
				switch (fragment.operateMode) {
				case 5:
					bundle.putInt("status", 7);
					bundle.putSerializable("poi", fragment.poi);
					if(fragment.navigator!=null){
						// Same bundle as the logged-in branch, but the third argument is 2 instead
						// of 3.
						fragment.navigator.show(SelectResultFragment.class, bundle, 2);
					}
					break;
				case 6:
					bundle.putInt("status", 8);
					bundle.putSerializable("city", fragment.city);
					if(fragment.navigator!=null){
						fragment.navigator.show(SelectResultFragment.class, bundle, 2);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
