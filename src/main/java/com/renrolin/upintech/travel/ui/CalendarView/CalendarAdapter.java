package com.renrolin.upintech.travel.ui.CalendarView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of one month of the date picker: six weeks of seven days, Sunday first, with the end
 * of the month before and the start of the month after shown in gray. The month shown is the
 * month of (year, month) moved by jumpMonth months and jumpYear years.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * Six weeks of seven days covers any month: a first on Saturday (index 6) plus 31 days ends at
     * index 36.
     */
    private static final int CELLS = 42;

    private final Context context;
    private final String[] dayTexts = new String[CELLS];
    private final int showYear;
    private final int showMonth;
    /** Weekday of the first of the month, 0 for Sunday; also the cell index of the first. */
    private final int firstDayOfWeek;
    private final int daysInMonth;

    public CalendarAdapter(Context context, Resources resources, int jumpMonth, int jumpYear,
                           int year, int month, int day) {
        this.context = context;
        // month is 1-based. Month 11 with jumpMonth 3 gives 13, carrying one year and showing
        // February. Month 1 with jumpMonth -1 gives -1, which shows December of the year before.
        int months = month - 1 + jumpMonth;
        showYear = year + jumpYear + Math.floorDiv(months, 12);
        showMonth = Math.floorMod(months, 12) + 1;

        CalendarUtil util = new CalendarUtil();
        firstDayOfWeek = util.getFirstDayOfWeek(showYear, showMonth);
        daysInMonth = util.getDaysInMonth(util.isLeapYear(showYear), showMonth);
        // January's previous month is December of the year before.
        int prevMonth = showMonth == 1 ? 12 : showMonth - 1;
        int prevYear = showMonth == 1 ? showYear - 1 : showYear;
        int daysInPrevMonth = util.getDaysInMonth(util.isLeapYear(prevYear), prevMonth);

        for (int i = 0; i < CELLS; i++) {
            int d;
            if (i < firstDayOfWeek) {
                // With the first on a Wednesday (3) after a 31-day month, cells 0 to 2 read 29,
                // 30, 31.
                d = daysInPrevMonth - firstDayOfWeek + 1 + i;
            } else if (i < firstDayOfWeek + daysInMonth) {
                d = i - firstDayOfWeek + 1;
            } else {
                // Trailing cells restart at 1 for the next month.
                d = i - firstDayOfWeek - daysInMonth + 1;
            }
            dayTexts[i] = String.valueOf(d);
        }
    }

    @Override
    public int getCount() {
        return CELLS;
    }

    @Override
    public Object getItem(int position) {
        return dayTexts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setPadding(0, 16, 0, 16);
        }
        cell.setText(dayTexts[position]);
        // Only cells of the shown month are black; leading and trailing cells are gray.
        boolean inMonth = position >= firstDayOfWeek && position < firstDayOfWeek + daysInMonth;
        cell.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
        return cell;
    }

    /** The text of a cell: its day of the month. */
    public String getDayText(int position) {
        return dayTexts[position];
    }

    /**
     * The first day of the month as a cell index plus 7: a tapped cell at position p is in the
     * month when getFirstIndex() <= p + 7 and p <= getLastIndex() - 7.
     */
    public int getFirstIndex() {
        // With the first on a Wednesday this gives 10, and a 31-day month then ends at
        // getLastIndex() 40.
        return firstDayOfWeek + 7;
    }

    /** The last day of the month as a cell index plus 7. */
    public int getLastIndex() {
        return firstDayOfWeek + daysInMonth + 7 - 1;
    }

    public String getYear() {
        return String.valueOf(showYear);
    }

    public String getMonth() {
        return String.valueOf(showMonth);
    }
}
