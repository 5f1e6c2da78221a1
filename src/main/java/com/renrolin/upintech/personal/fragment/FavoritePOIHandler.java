/*
 * Handles the messages posted to the POI fragment's handler on that handler's thread: 2 shows the
 * activity's login prompt, 1 shows newly loaded bookmarks and calls the activity's hideContent, 3
 * removes a deleted bookmark and toasts success, and 4 toasts that the delete failed. Any message,
 * including an unknown code, ends a running pull-to-refresh afterwards.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.personal.activity.FavoriteActivity;

class FavoritePOIHandler implements Handler.Callback {
    final FavoritePOIFragment favoritePOIFragment;

    FavoritePOIHandler(FavoritePOIFragment favoritepoifragment) {
        favoritePOIFragment = favoritepoifragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                FavoriteActivity activity1 = (FavoriteActivity) favoritePOIFragment.context3;
                activity1.showLoginPrompt();
                break;
            case 1:
                // The adapter is created the first time data arrives and installed on the list.
                // Later arrivals only notify it, because the list itself was already changed by
                // the loader.
                if (favoritePOIFragment.adapter == null) {
                    favoritePOIFragment.adapter = new FavoritePOIAdapter(favoritePOIFragment, favoritePOIFragment.context3, favoritePOIFragment.bookmarks);
                    favoritePOIFragment.listView.setAdapter(favoritePOIFragment.adapter);
                } else {
                    favoritePOIFragment.adapter.notifyDataSetChanged();
                }
                FavoriteActivity activity = (FavoriteActivity) favoritePOIFragment.context3;
                activity.hideContent();
                break;
            case 3:
                // Removes the bookmark the delete request was sent for (the message object).
                favoritePOIFragment.bookmarks.remove(msg.obj);
                favoritePOIFragment.adapter.notifyDataSetChanged();
                Toast.makeText(favoritePOIFragment.context3, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(favoritePOIFragment.context3, "删除失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Placed after the switch so every outcome, failures included, stops the refresh spinner.
        favoritePOIFragment.refreshLayout.refreshComplete();
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // specifies.
        return false;
    }
}
