/*
 * Dialog button handler whose click only closes the SweetAlertDialog with its dismiss animation.
 * It leaves the trip, the list and the ResultCityActionListener it was built with unchanged.
 */
package com.renrolin.upintech.travel.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CityActionDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final ResultCityActionListener actions;

    CityActionDismissListener(ResultCityActionListener actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
