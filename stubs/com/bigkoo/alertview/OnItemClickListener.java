/*
 * Stand-in: a small working replacement for the AlertView library's click listener, written for
 * this app from its callers. Not the real library.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /**
     * A button of the alert was clicked: position -1 is the cancel button, the others count from 0
     * (destructive buttons first, then the other buttons). o is the AlertView.
     */
    void onItemClick(Object o, int position);
}
