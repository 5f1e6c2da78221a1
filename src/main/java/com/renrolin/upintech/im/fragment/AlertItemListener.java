/*
 * Handles a tap in an AlertView item list: position 0 calls quitTrip on the fragment reached
 * through the owning QuitClickListener, and any other position does nothing.
 */
package com.renrolin.upintech.im.fragment;

import com.bigkoo.alertview.OnItemClickListener;

class AlertItemListener implements OnItemClickListener {
    final QuitClickListener owner;

    AlertItemListener(QuitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                owner.fragment.quitTrip();
                break;

            default:
                break;
        }
    }
}
