/*
 * Renders each tour bookmark as a row with its first image, both titles, location and a delete
 * button, and sends the delete request for a row. A row is inflated once and its views are cached
 * in a TourItemHolder stored as the row's tag, so a recycled row skips the lookups. deleteItem
 * issues an authenticated delete for the bookmark's id and hands the outcome to
 * FavoriteTourDeleteCallback, which posts message 3 or 4 to the fragment's handler.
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
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;

class FavoriteTourAdapter extends BaseListAdapter<BookMark> {

    final FavoriteTourFragment fragment;

    public FavoriteTourAdapter(FavoriteTourFragment fragment, Context context, List<BookMark> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With an empty list nothing is bound, and convertView is returned as it came in.
        if (items.size() > 0) {
            BookMark bookmark = items.get(position);

            TourItemHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.tour_item_layout, null);
                holder = new TourItemHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.tour_item_img);
                holder.titleText = (TextView) convertView.findViewById(R.id.tour_item_title);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.tour_item_sub_title);
                holder.locationText = (TextView) convertView.findViewById(R.id.tour_item_location);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.tour_item_delete);
                // The delete button's tag is set to the row's position on both the new and the
                // recycled path, so it always matches the bookmark now shown.
                holder.deleteButton.setTag(position);
                convertView.setTag(holder);
            } else {
                holder = (TourItemHolder) convertView.getTag();
                holder.deleteButton.setTag(position);
            }

            // Uses the first image URL; when the list is null or empty, null is passed to the
            // loader instead.
            if (bookmark.object.image_urls != null && bookmark.object.image_urls.size() > 0) {
                fragment.imageLoader.displayImage(bookmark.object.image_urls.get(0), holder.imageView);
            } else {
                fragment.imageLoader.displayImage(null, holder.imageView);
            }
            holder.titleText.setText(bookmark.object.cn_title);
            holder.subtitleText.setText(bookmark.object.en_title);
            holder.locationText.setText(bookmark.object.location);
            holder.deleteButton.setOnClickListener(new FavoriteTourAdapterClickListener(this));

            // In the fragment's select mode the delete button is hidden.
            if (fragment.isSelectMode) {
                holder.deleteButton.setVisibility(View.GONE);
            }

            holder.deleteButton.setOnClickListener(new FavoriteTourDeleteButtonListener(this));
        }
        return convertView;
    }

    /**
     * The callback carries the bookmark so handler message 3 removes that bookmark.
     */
    void deleteItem(int position) {
        // The bookmark's id is appended to the bookmarks endpoint, and the current session user's
        // data_token is sent with the request.
        HttpUtils.deleteWithToken("https://web.travelapp.example/bookmarks/" + items.get(position).id, null, UserSession.getCurrentUser().data_token, new FavoriteTourDeleteCallback(this, items.get(position)));
    }
}
