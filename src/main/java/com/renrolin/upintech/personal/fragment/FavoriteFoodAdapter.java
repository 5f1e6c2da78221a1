/*
 * Binds the favourite-food fragment's bookmark list to rows showing a photo, Chinese and English
 * titles and a location, and starts deletion of a bookmark by its position. Row views are recycled
 * through a ViewHolder kept in each row's tag, and every bind rewrites the delete button's tag
 * with the current position. Images load through the fragment's image loader. A delete request's
 * reply comes back through DeleteBookMarkCallback, which posts the outcome to the fragment's
 * handler.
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
import com.renrolin.upintech.im.bean.BookMarkEvent;
import com.renrolin.upintech.personal.activity.FavoriteActivity;
import com.renrolin.upintech.personal.bean.BookMark;

import java.util.List;

import de.greenrobot.event.EventBus;

class FavoriteFoodAdapter extends com.renrolin.upintech.common.base.BaseListAdapter<BookMark> {
    final FavoriteFoodFragment fragment;

    public FavoriteFoodAdapter(FavoriteFoodFragment favoritefoodfragment, Context context, List<BookMark> items) {
        super(context, items);
        fragment = favoritefoodfragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty list no row is built and convertView is returned exactly as given.
        if (items.size() > 0) {
            final BookMark bookMark = items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_favorite_food, null);
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.item_favorite_food_photo);
                holder.titleCn = (TextView) convertView.findViewById(R.id.item_favorite_food_title_cn);
                holder.titleEn = (TextView) convertView.findViewById(R.id.item_favorite_food_title_en);
                holder.address = (TextView) convertView.findViewById(R.id.item_favorite_food_address);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_favorite_food_delete);
                holder.deleteButton.setTag(position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row still carries its previous row's position in this tag, so it must
                // be overwritten on every bind or a tap would act on the wrong bookmark.
                holder.deleteButton.setTag(position);
            }
            // Rows without images clear the photo of a recycled row.
            if (bookMark.object.image_urls != null && bookMark.object.image_urls.size() > 0) {
                fragment.imageLoader.displayImage(bookMark.object.image_urls.get(0), holder.photo);
            } else {
                fragment.imageLoader.displayImage(null, holder.photo);
            }
            holder.titleCn.setText(bookMark.object.cn_title);
            holder.titleEn.setText(bookMark.object.en_title);
            holder.address.setText(bookMark.object.location);
            // This delete listener is replaced by the same kind set below.
            holder.deleteButton.setOnClickListener(new FavoriteFoodDeleteClickListener(this));
            if (fragment.selectMode) {
                holder.deleteButton.setVisibility(View.GONE);
            }
            // This listener is the one left on the button once binding ends.
            holder.deleteButton.setOnClickListener(new FavoriteFoodDeleteButtonListener(this));
        }
        return convertView;
    }

    /**
     * Asks HttpUtils.deleteWithToken to delete the bookmark whose id is appended to the bookmarks
     * URL, sending the current user's data token. position must be a valid index into items, and
     * the bookmark object itself goes to the callback so the reply is matched to it even if
     * positions change meanwhile.
     */
    void deleteBookMark(int position) {
        HttpUtils.deleteWithToken("https://web.tripapp.example/bookmarks/" + items.get(position).id, null, UserSession.getCurrentUser().data_token, new DeleteBookMarkCallback(this, items.get(position)));
    }
}
