/*
 * Each click flips the shared edit mode on the member adapter and then calls notifyDataSetChanged,
 * so the rows are rebound.
 */
package com.renrolin.upintech.im.adapter;

import android.view.View;

class FullGroupEditToggleListener
  implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    adapter.editMode = !adapter.editMode;
    adapter.notifyDataSetChanged();
  }

  final MemberAdapter adapter;

  FullGroupEditToggleListener(MemberAdapter adapter)
  {
    this.adapter = adapter;
  }
}
