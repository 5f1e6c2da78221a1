/*
 * On click, asks the user to confirm removing the member at this position, then hands the choice
 * to a kick-out listener.
 */
package com.renrolin.upintech.im.adapter;

import android.view.View;

import com.bigkoo.alertview.AlertView;

class MemberDeleteClickListener
  implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    // The prompt text is built from the member's name, and both the adapter and position go to
    // KickOutAlertListener, which acts on the confirm button.
    AlertView astyle = new AlertView("提示", "是否移除"+ adapter.members.get(position).name, "取消",
      new String[]{"确定"},
      null,
      adapter.context,
      AlertView.Style.Alert, new KickOutAlertListener(adapter, position));

    astyle.setCancelable(true).show();
  }

  final MemberAdapter adapter;
  final int extraIndex;
  final int position;

  MemberDeleteClickListener(MemberAdapter adapter, int i, int j)
  {
    this.adapter = adapter;
    position = i;
    extraIndex = j;
  }
}
