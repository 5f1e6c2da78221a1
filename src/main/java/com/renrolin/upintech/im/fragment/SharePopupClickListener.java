/*
 * Opens the settings fragment's share popup, reaching the fragment through the item binder that
 * created this listener.
 */
package com.renrolin.upintech.im.fragment;

class SharePopupClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingItemBinder binder;
    
    SharePopupClickListener(com.renrolin.upintech.im.fragment.ImSettingItemBinder binder) {
        super();
        this.binder = binder;
    }
    
    public void onClick(android.view.View view) {
        this.binder.fragment.showSharePopup();
    }
}
