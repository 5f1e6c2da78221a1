/*
 * Applies the food bookmark list's posted results: message 1 builds or refreshes the list adapter
 * and hides the activity's placeholder content, 2 shows the login prompt, 3 removes a deleted
 * bookmark and shows the success toast, and 4 shows the failure toast.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.personal.activity.FavoriteActivity;

class FavoriteFoodHandler implements Handler.Callback {

    final FavoriteFoodFragment fragment;

    FavoriteFoodHandler(FavoriteFoodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The first message 1 creates the adapter over the fragment's bookmarks and
                // attaches it to the list view; later ones only notify the existing adapter.
                if (fragment.adapter == null) {
                    fragment.adapter = new FavoriteFoodAdapter(fragment, fragment.context2, fragment.bookmarks);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                ((FavoriteActivity) fragment.context2).hideContent();
                break;
            case 2:
                ((FavoriteActivity) fragment.context2).showLoginPrompt();
                break;
            case 3:
                // Removes the bookmark the delete was sent for, passed as the message object.
                fragment.bookmarks.remove(message.obj);
                fragment.adapter.notifyDataSetChanged();
                Toast.makeText(fragment.context2, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(fragment.context2, "删除失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after every message code, including codes the switch ignores, so the
        // pull-to-refresh indicator stops whatever the outcome.
        fragment.refreshLayout.refreshComplete();
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
