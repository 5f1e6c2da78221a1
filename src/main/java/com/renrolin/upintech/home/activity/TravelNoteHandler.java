/*
 * Runs the note screen's UI updates on the handler thread, keyed by the codes the request
 * callbacks post. The codes are 0 for note details loaded, 1 for load failed, 2 and 3 for the
 * favorite result, and 4 for HTML ready. Returning false lets the Handler's own handleMessage run
 * after this callback.
 */
package com.renrolin.upintech.home.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.ToastUtil;

class TravelNoteHandler implements Handler.Callback {
    final TravelNoteActivity activity;
    TravelNoteHandler(TravelNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // travelNote must be set before message 0 arrives. The POI side menu and its toggle
            // show only when the note has at least one POI.
            if (activity.travelNote.pois != null
                    && activity.travelNote.pois.length > 0) {
                activity.leftMenu.setData(activity.travelNote.pois);
                activity.menuToggleButton.setVisibility(View.VISIBLE);
            } else {
                activity.menuToggleButton.setVisibility(View.GONE);
            }
            // A bookmarked note shows the green star and its button no longer reacts to taps.
            if (activity.travelNote.bookmarked == 1) {
                activity.collectButton.setClickable(false);
                activity.collectButton.setImageResource(R.drawable.green_star);
            }
            
            break;
        case 1:
            activity.setProgressVisible(false);
            break;
        case 2:
            ToastUtil.show(activity, "收藏成功");
            break;
        case 3:
            ToastUtil.show(activity, "收藏失败");
            // A failed favorite puts the plain star back and lets the button be tapped again.
            activity.collectButton.setClickable(true);
            activity.collectButton.setImageResource(R.drawable.star);
            break;
        case 4:
            activity.contentWebView.loadDataWithBaseURL(null, activity.noteUrl, "text/html", "utf-8", null);
            activity.setProgressVisible(false);
            break;
        }
        return false;
    }
}
