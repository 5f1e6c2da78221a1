/*
 * Turns a tap on a calendar cell into a hyphen-joined year-month-day string. It posts that string
 * in a DateEvent together with the activity's isBegin flag, then closes the date screen.
 */
package com.renrolin.upintech.travel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.DateEvent;

import de.greenrobot.event.EventBus;

class SelectDateItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectDateActivity activity;
    
    SelectDateItemClickListener(final SelectDateActivity activity) {
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final int firstIndex = this.activity.calendarAdapter.getFirstIndex();
        final int lastIndex = this.activity.calendarAdapter.getLastIndex();
        // Taps are dropped when position is below firstIndex minus 7 or above lastIndex minus 7.
        // Example: with firstIndex 10 and lastIndex 40, positions 3 to 33 go on, while positions 2
        // and 34 return here.
        if (firstIndex > position + 7 || position > lastIndex - 7) {
            return;
        }
        // Only the text before the first period of the cell text is kept as the day; the three
        // parts are joined with no padding added.
        final String dayStr = this.activity.calendarAdapter.getDayText(position).split("\\.")[0];
        final String yearStr = this.activity.calendarAdapter.getYear();
        final String monthStr = this.activity.calendarAdapter.getMonth();
        this.activity.extraString = yearStr + "-" + monthStr + "-" + dayStr;
        Logger.info("SelectDateActivity", "selected data: " + this.activity.extraString);
        final DateEvent msg = new DateEvent();
        msg.isBegin = this.activity.isBegin;
        msg.date = this.activity.extraString;
        EventBus.getDefault().post(msg);
        // The event is posted before finish, so a subscriber receives the date as the screen
        // closes.
        this.activity.finish();
    }
}
