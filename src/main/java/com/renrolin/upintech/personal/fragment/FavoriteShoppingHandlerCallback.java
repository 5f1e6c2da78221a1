/*
 * Applies the messages posted by the load and delete callbacks to the shopping list's UI. It
 * builds or refreshes the adapter, prompts through the hosting activity when nothing loaded, and
 * removes a deleted bookmark with a toast. After any message, including an unknown code, the
 * pull-to-refresh indicator is ended.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.personal.activity.FavoriteActivity;

class FavoriteShoppingHandlerCallback implements Handler.Callback {

    final FavoriteShoppingFragment fragment;

    FavoriteShoppingHandlerCallback(FavoriteShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {

        // 1: bookmarks loaded, 2: nothing loaded, 3: delete succeeded, 4: delete failed
        switch (message.what) {
            case 1:
                // The adapter is created on the first loaded page and given the fragment's
                // bookmarks list; later pages only notify it.
                if (fragment.adapter == null) {
                    fragment.adapter = new FavoriteShoppingAdapter(fragment, fragment.context4, fragment.bookmarks);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                ((FavoriteActivity)fragment.context4).hideContent();
                break;
            case 2:
                ((FavoriteActivity)fragment.context4).showLoginPrompt();
                break;
            case 3:
                // Removes the bookmark the delete was sent for, passed as the message object.
                fragment.bookmarks.remove(message.obj);
                fragment.adapter.notifyDataSetChanged();
                Toast.makeText(fragment.context4, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(fragment.context4, "删除失败", Toast.LENGTH_SHORT).show();
                break;
        }

        // Placed after the switch, so a refresh that ends in success, empty data or a delete
        // result all stop the indicator.
        fragment.refreshLayout.refreshComplete();

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
