/*
 * Turns a bookmark result into tabs on the favourites activity. It stores the returned list on the
 * activity, then appends one tab title and one new fragment for each bookmark whose type is one of
 * five known values. Afterwards it posts a message to the activity's handler with a 20 ms delay: 0
 * after a non-empty list, 2 after an empty or absent one, and 1 on failure.
 */
package com.renrolin.upintech.personal.activity;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.personal.bean.BookMark;
import com.renrolin.upintech.personal.fragment.FavoriteFoodFragment;
import com.renrolin.upintech.personal.fragment.FavoritePOIFragment;
import com.renrolin.upintech.personal.fragment.FavoriteShoppingFragment;
import com.renrolin.upintech.personal.fragment.FavoriteTourFragment;
import com.renrolin.upintech.personal.fragment.FavoriteTravelFragment;

import java.util.List;
import java.util.Map;

class FavoriteBookmarkCallback implements DataListener {

    final FavoriteActivity activity;

    FavoriteBookmarkCallback(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        // The activity's list is replaced rather than merged, while tabTitles and fragments below
        // are appended to and never cleared here.
        activity.bookmarks = (List<BookMark>) map.get("bookmark");
        if (activity.bookmarks != null && activity.bookmarks.size()>0) {

            for(BookMark item:activity.bookmarks){

                // Two bookmarks of the same type add two tabs, and any other type adds neither a
                // title nor a fragment, so the two lists always grow together and stay the same
                // length.
                if(item.type.equals("note")){
                    activity.tabTitles.add("游记");
                    activity.fragments.add(new FavoriteTravelFragment());
                }else if(item.type.equals("spot")){
                    activity.tabTitles.add("景点");
                    activity.fragments.add(new FavoritePOIFragment());
                }else if(item.type.equals("food")){
                    activity.tabTitles.add("美食");
                    activity.fragments.add(new FavoriteFoodFragment());
                }else if(item.type.equals("shop")){
                    activity.tabTitles.add("购物");
                    activity.fragments.add(new FavoriteShoppingFragment());
                }else if(item.type.equals("entertaining")){
                    activity.tabTitles.add("游玩");
                    activity.fragments.add(new FavoriteTourFragment());
                }
            }
            // Message 0 is posted only after the loop, so by then every title and fragment is in
            // place.
            activity.handler.sendEmptyMessageDelayed(0, 20);
        } else {
            activity.handler.sendEmptyMessageDelayed(2, 20);
        }

    }

    @Override
    public void onFailure(String s) {
        // The failure text is not passed on; the handler only sees message 1.
        activity.handler.sendEmptyMessageDelayed(1, 20);
    }
}
