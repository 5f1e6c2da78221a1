/*
 * Click handler shared by the banner pager images. It reads the position from the view tag and
 * opens WebViewActivity_ with that Choices entry as the "note" extra. A tag of -1, set when the
 * page is destroyed, is ignored.
 */
package com.renrolin.upintech.home.adapter;

import android.content.Intent;
import android.view.View;

import com.renrolin.upintech.common.activity.WebViewActivity_;
import com.renrolin.upintech.common.util.Logger;

class PagerImageClickListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;

    PagerImageClickListener(ViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        Logger.debug("ViewPagerAdapter", "click pos: " + pos);
        if (pos >= 0) {
            Intent intent = new Intent(adapter.context, WebViewActivity_.class);
            intent.putExtra("note", adapter.choices.get(pos));
            adapter.context.startActivity(intent);
        }
    }
}
