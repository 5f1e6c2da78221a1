/*
 * Opens the POI details screen for the clicked message, passing that message's id under the "Id"
 * extra.
 */
package com.renrolin.upintech.im.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.poi.activity.POIDetailsActivity_;

class PoiMessageClickListener
  implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    // An explicit component intent; the position is captured at construction and read again at
    // click time.
    Intent intent = new Intent(adapter.context, POIDetailsActivity_.class);
    intent.putExtra("Id", adapter.messages.get(position).getBook_id());
    adapter.context.startActivity(intent);
  }

  final ImMessageAdapter adapter;
  final int position;

  PoiMessageClickListener(ImMessageAdapter adapter, int i)
  {
    this.adapter = adapter;
    position = i;
  }
}
