/*
 * Closes the share popup when its full-screen root view is tapped; showSharePopup sets sharePopup
 * before this listener can fire.
 */
package com.renrolin.upintech.im.fragment;

class SharePopupDismissListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingFragment fragment;
    
    SharePopupDismissListener(com.renrolin.upintech.im.fragment.ImSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    public void onClick(android.view.View view) {
        this.fragment.sharePopup.dismiss();
    }
}
