/*
 * Binds each saved shop bookmark into a list row, and deletes a bookmark on the server. getView
 * reuses rows through a FavoriteFoodItemHolder kept in the row's tag. It fills the thumbnail,
 * titles and location from the bookmark's object and attaches listeners that receive this adapter
 * to the delete button. deleteBookMark sends an authenticated delete whose callback passes the
 * bookmark to FavoriteShoppingHandlerCallback, which removes it and shows a toast.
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

class FavoriteShoppingAdapter extends BaseListAdapter<BookMark> {

    /**
     * Owning fragment; this adapter reads its image loader and select mode flag, and the delete
     * callback reaches its handler through this field.
     */
    final FavoriteShoppingFragment fragment;

    /**
     * The list goes to the base adapter as items; a position passed to getView or deleteBookMark
     * indexes it.
     */
    public FavoriteShoppingAdapter(FavoriteShoppingFragment fragment, Context context, List items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // With an empty list no row is bound and convertView is returned unchanged.
        if (items.size() > 0) {
            BookMark item = items.get(position);

            FavoriteFoodItemHolder holder;
            // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_favorite_info, null);

                holder = new FavoriteFoodItemHolder();

                holder.imageView = (ImageView) convertView.findViewById(R.id.thumbnail);
                holder.titleText = (TextView) convertView.findViewById(R.id.cn_title);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.en_title);
                holder.locationText = (TextView) convertView.findViewById(R.id.location);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.action_button);
                holder.deleteButton.setTag(position);

                convertView.setTag(holder);
            } else {
                holder = (FavoriteFoodItemHolder) convertView.getTag();
                // The tag is refreshed on each bind because a recycled row may now show a
                // different position.
                holder.deleteButton.setTag(position);
            }

            // With no image URLs the thumbnail is cleared.
            if (item.object.image_urls != null && item.object.image_urls.size() > 0) {
                fragment.imageLoader.displayImage(item.object.image_urls.get(0), holder.imageView);
            } else {
                fragment.imageLoader.displayImage(null, holder.imageView);
            }
            holder.titleText.setText(item.object.cn_title);
            holder.subtitleText.setText(item.object.en_title);
            holder.locationText.setText(item.object.location);
            holder.deleteButton.setOnClickListener(new FavoriteShoppingDeleteClickListener(this));
            if (fragment.selectMode) {
                holder.deleteButton.setVisibility(View.GONE);
            }
            holder.deleteButton.setOnClickListener(new FavoriteShoppingDeleteButtonListener(this));
        }

        return convertView;
    }

    /**
     * Position must index an existing item; the bookmark's id forms the request path and the
     * current user's data token authorizes it.
     */
    void deleteBookMark(int position) {

        // The callback carries the bookmark so message 3 removes it once the server confirms.
        HttpUtils.deleteWithToken("https://web.travelapp.example/bookmarks/" + items.get(position).id,
                null,
                UserSession.getCurrentUser().data_token,
                new FavoriteShoppingDeleteCallback(this, items.get(position)));
    }
}
