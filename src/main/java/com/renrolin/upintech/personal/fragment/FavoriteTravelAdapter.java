/*
 * Renders each travel note bookmark as a row with icon, title, a nation and image-count subtitle
 * and an arrow, and sends the delete request for a row. Each row's views are cached in an
 * ItemViewHolder stored as its tag, so recycled rows skip the lookups. deleteItem sends an
 * authenticated delete whose outcome ResultNotifyCallback receives along with the bookmark.
 */
package com.renrolin.upintech.personal.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;

class FavoriteTravelAdapter extends BaseListAdapter<BookMark> {

    final FavoriteTravelFragment fragment;

    public FavoriteTravelAdapter(FavoriteTravelFragment fragment, Context context, List<BookMark> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With an empty list nothing is bound, and convertView is returned as it came in.
        if (items.size() > 0) {
            BookMark bm = items.get(position);

            ItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.travel_item_layout, null);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.line_item_icon);
                holder.title = (TextView) convertView.findViewById(R.id.line_item_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.line_item_sub_title);
                holder.arrow = (ImageView) convertView.findViewById(R.id.line_item_arrow);
                // The arrow's tag is set to the row's position on both the new and the recycled
                // path, so it tracks the bookmark now shown.
                holder.arrow.setTag(position);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                holder.arrow.setTag(position);
            }

            // Uses the first image URL; when the list is null or empty, null is passed to the
            // loader instead.
            if (bm.object.image_urls != null && bm.object.image_urls.size() > 0) {
                fragment.imageLoader.displayImage(bm.object.image_urls.get(0), holder.icon);
            } else {
                fragment.imageLoader.displayImage(null, holder.icon);
            }

            holder.title.setText(bm.object.cn_title);
            Logger.info("FavoriteTravelFrag", bm.object.location + "");
            // Joins nation, a slash, the image count and 图: a nation of X with 12 images shows
            // "X/12图".
            holder.subtitle.setText(bm.object.nation + "/" + bm.object.image_count + "图");

            // In the fragment's select mode the arrow is hidden.
            if (fragment.isSelectMode) {
                holder.arrow.setVisibility(View.GONE);
            }

            holder.arrow.setOnClickListener(new FavoriteTravelAdapterClickListener(this));
        }
        return convertView;
    }

    /**
     * The callback carries the bookmark so handler message 3 removes it once the request succeeds.
     */
    void deleteItem(int position) {
        // The bookmark's id is appended to the bookmarks endpoint, and the current session user's
        // data_token is sent with the request.
        HttpUtils.deleteWithToken("https://web.travelapp.example/bookmarks/" + items.get(position).id, null, UserSession.getCurrentUser().data_token, new ResultNotifyCallback(this, items.get(position)));
    }
}
