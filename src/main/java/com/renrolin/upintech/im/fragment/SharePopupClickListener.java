package com.renrolin.upintech.im.fragment;

/**
 * Click handler that opens the share popup for the fragment held by the item binder.
 */
class SharePopupClickListener implements android.view.View.OnClickListener {
    final com.renrolin.upintech.im.fragment.ImSettingItemBinder this$1;
    
    SharePopupClickListener(com.renrolin.upintech.im.fragment.ImSettingItemBinder binder) {
        super();
        this.this$1 = binder;
    }
    
    public void onClick(android.view.View view) {
        this.this$1.fragment.showSharePopup();
    }
}
