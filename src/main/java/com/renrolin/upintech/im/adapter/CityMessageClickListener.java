/*
 * Opens a city page for one IM message by sending an implicit intent that carries the message's id
 * and title.
 */
package com.renrolin.upintech.im.adapter;

import android.content.Intent;
import android.view.View;

class CityMessageClickListener
  implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    Intent intent = new Intent();
    // The position is fixed when the listener is built, so the adapter's message list must still
    // hold that index when the click happens.
    intent.setAction("search.activity.CityActivity");
    intent.putExtra("Id", adapter.messages.get(position).getBook_id());
    intent.putExtra("parent", adapter.messages.get(position).getCn_title());
    adapter.context.startActivity(intent);
  }

  final ImMessageAdapter adapter;
  final int position;

  CityMessageClickListener(ImMessageAdapter adapter, int i)
  {
    this.adapter = adapter;
    position = i;
  }
}
