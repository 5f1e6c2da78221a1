/*
 * Opens the travel-note screen for the clicked message by sending an explicit intent with the
 * message's id under "Id".
 */
package com.renrolin.upintech.im.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.home.activity.TravelNoteActivity_;

class TravelNoteMessageClickListener
  implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    // The message is looked up again at click time, so the list must still hold this position.
    Intent intent = new Intent(adapter.context, TravelNoteActivity_.class);
    intent.putExtra("Id", adapter.messages.get(position).getBook_id());
    adapter.context.startActivity(intent);
  }

  final ImMessageAdapter adapter;
  final int position;

  TravelNoteMessageClickListener(ImMessageAdapter adapter, int i)
  {
    this.adapter = adapter;
    position = i;
  }
}
