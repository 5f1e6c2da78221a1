package com.renrolin.upintech.travel.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dismiss-only handler. It makes no changes.
 */
class SelectResultFragment$8$1 implements SweetAlertDialog.OnSweetClickListener {
    final ResultCityActionListener actions;

    SelectResultFragment$8$1(ResultCityActionListener actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
