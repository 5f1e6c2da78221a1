/*
 * Each click flips the member adapter's edit mode and refreshes the list, so every row redraws for
 * the new mode.
 */
package com.renrolin.upintech.im.adapter;

import android.view.View;

class EditToggleClickListener
  implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    adapter.editMode = !adapter.editMode;
    adapter.notifyDataSetChanged();
  }

  final MemberAdapter adapter;

  EditToggleClickListener(MemberAdapter adapter)
  {
    this.adapter = adapter;
  }
}
