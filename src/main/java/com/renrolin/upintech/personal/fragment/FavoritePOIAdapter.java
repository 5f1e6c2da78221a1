/*
 * Binds each saved spot bookmark into a list row, and deletes a bookmark on the server. getView
 * reuses rows through a FavoritePOIViewHolder kept in the row's tag. It fills the thumbnail,
 * titles and location from the bookmark's object and wires the action button to listeners that
 * receive this adapter. deleteBookMark sends an authenticated delete for the bookmark at a
 * position and hands that bookmark to FavoritePOIDeleteCallback, which reports the outcome to the
 * fragment's handler.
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

class FavoritePOIAdapter extends BaseListAdapter<BookMark> {

    /**
     * Owning fragment; this adapter reads its image loader and select mode flag, and the delete
     * callback reaches its handler through this field.
     */
    final FavoritePOIFragment fragment;

    /**
     * The list goes to the base adapter as items, which getView and deleteBookMark index by
     * position.
     */
    public FavoritePOIAdapter(FavoritePOIFragment fragment, Context context, List items) {

        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // With an empty list no row is bound and convertView is returned unchanged.
        if (items.size() > 0) {
            BookMark item = items.get(position);

            FavoritePOIViewHolder holder;
            // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_favorite_info, null);

                holder = new FavoritePOIViewHolder();

                holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
                holder.cnTitle = (TextView) convertView.findViewById(R.id.cn_title);
                holder.enTitle = (TextView) convertView.findViewById(R.id.en_title);
                holder.location = (TextView) convertView.findViewById(R.id.location);
                holder.actionButton = (ImageView) convertView.findViewById(R.id.action_button);
                holder.actionButton.setTag(position);

                convertView.setTag(holder);
            } else {
                holder = (FavoritePOIViewHolder) convertView.getTag();
                // The tag is refreshed on each bind because a recycled row may now show a
                // different position.
                holder.actionButton.setTag(position);
            }

            // The first image is the thumbnail; with no images the thumbnail is cleared.
            if (item.object.image_urls != null && item.object.image_urls.size() > 0) {
                fragment.imageLoader.displayImage(item.object.image_urls.get(0), holder.thumbnail);
            } else {
                fragment.imageLoader.displayImage(null, holder.thumbnail);
            }
            holder.cnTitle.setText(item.object.cn_title);
            holder.enTitle.setText(item.object.en_title);
            holder.location.setText(item.object.location);
            holder.actionButton.setOnClickListener(new FavoritePOIDeleteClickListener(this));
            if (fragment.selectMode) {
                holder.actionButton.setVisibility(View.GONE);
            }
            holder.actionButton.setOnClickListener(new FavoritePOIDeleteButtonListener(this));
        }

        return convertView;
    }

    /**
     * The callback carries the bookmark so the success message removes that same bookmark once the
     * server confirms the delete.
     */
    void deleteBookMark(int position) {

        // The bookmark's id forms the request path and the current user's data token authorizes
        // it; position must be a valid index into items.
        HttpUtils.deleteWithToken("https://web.travelapp.example/bookmarks/" + items.get(position).id,
                null,
                UserSession.getCurrentUser().data_token,
                new FavoritePOIDeleteCallback(this, items.get(position)));
    }
}
