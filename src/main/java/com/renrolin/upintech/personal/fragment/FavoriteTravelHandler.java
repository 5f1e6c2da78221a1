/*
 * Applies results posted to the travel fragment's handler: message 1 from a loaded page builds or
 * refreshes the adapter and hides the placeholder content, 2 from a failed or fully empty load
 * shows the login prompt, and 3 and 4 from a delete remove the row with the success toast or show
 * the failure toast.
 */
package com.renrolin.upintech.personal.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renrolin.upintech.personal.activity.FavoriteActivity;

class FavoriteTravelHandler implements Handler.Callback {

    final FavoriteTravelFragment fragment;

    FavoriteTravelHandler(FavoriteTravelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Only the first message 1 creates the adapter over the fragment's bookMarks and
                // attaches it to the list view; later loads just notify it.
                if (fragment.adapter == null) {
                    fragment.adapter = new FavoriteTravelAdapter(fragment, fragment.activityContext, fragment.bookMarks);
                    fragment.listView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }

                ((FavoriteActivity) fragment.activityContext).hideContent();
                break;
            case 2:
                ((FavoriteActivity) fragment.activityContext).showLoginPrompt();
                break;
            case 3:
                // Removes the bookmark deleteItem sent the request for (the message object).
                fragment.bookMarks.remove(message.obj);
                fragment.adapter.notifyDataSetChanged();
                Toast.makeText(fragment.activityContext, "删除成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(fragment.activityContext, "删除失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs after every message code, so the refresh indicator always stops.
        fragment.refreshLayout.refreshComplete();
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
