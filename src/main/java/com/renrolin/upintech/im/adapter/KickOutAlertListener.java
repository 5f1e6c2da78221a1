/*
 * Handles the kick-out confirmation alert for one member: cancel dismisses it, and any other
 * button asks MemberAdapter to kick out that member.
 */
package com.renrolin.upintech.im.adapter;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

class KickOutAlertListener implements OnItemClickListener {
    final MemberAdapter adapter;
    final int memberPosition;

    KickOutAlertListener(MemberAdapter adapter, int memberPosition) {
        this.adapter = adapter;
        this.memberPosition = memberPosition;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // -1 表示点击了取消
        if (position != -1) {
            adapter.kickOutMember(memberPosition);
            // Redraws before the server replies; KickOutCallback removes the member later.
            adapter.notifyDataSetChanged();
        } else {
            ((AlertView) o).dismiss();
        }
    }
}
