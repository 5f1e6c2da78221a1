/*
 * Calendar arithmetic for month grids: a leap-year test, the days in a month and the weekday of a
 * month's first day, with months counted 1 to 12.
 */
package com.renrolin.upintech.travel.ui.CalendarView;

import java.util.Calendar;

/**
 * 日历的工具类
 */
public class CalendarUtil {
    // 每个月的天数
    private int daysInMonth = 0;
    // 每个月一号对应周几
    private int firstDayOfWeek = 0;

    // 是不是闰年
    public boolean isLeapYear(int year) {
        // A year is a leap year if it divides by 400, or by 4 but not by 100: 2000 and 2024 are
        // leap years, and 1900 is not.
        return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
    }

    // 月份天数
    public int getDaysInMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                if (isLeapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            // A month outside 1 to 12 leaves the field unchanged, so the result is the previous
            // call's value, or 0 on a new instance.
            default:
                break;
        }
        return daysInMonth;
    }

    // 月份第一天 (0--6)
    public int getFirstDayOfWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so month 3 (March) becomes 2.
        cal.set(year, month - 1, 1);
        /**
         * 周日的DAY_OF_WEEK为1，减1后周日为0
         */
        firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return firstDayOfWeek;
    }

}
