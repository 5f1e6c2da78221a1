/*
 * Shows a month calendar inside a ViewFlipper and lets the user page between months to pick a
 * departure or return date. The constructor records today's year, month and day, and initView
 * builds the first grid and adapter. The previous and next bar buttons each build a fresh grid,
 * move the shared month offset by one and slide the new grid in. Gestures, touches and day taps on
 * each grid go to separate listener objects that hold this activity.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.ui.CalendarView.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_date)
public class SelectDateActivity extends BaseActivity {

    GestureDetector gestureDetector = null;
    CalendarAdapter calendarAdapter = null;

    /**
     * Static, so the offset outlives this instance and a reopened picker in the same process
     * starts on the month last shown.
     */
    private static int monthOffset = 0; // 临月差值
    private static int baseOffset = 0; // 基准差值
    private GridView calendarGrid = null;
    private int todayYear = 0;
    private int todayMonth = 0;
    private int todayDay = 0;
    private String todayString = "";

    /**
     * Never changed in this class, so month changes always add the new grid at index 1, after the
     * visible one.
     */
    private int flagCount = 0;

    String extraString;

    /**
     * True when picking the departure date. Read from the intent with a default of false.
     */
    boolean isBegin;

    @ViewById(R.id.calendar_title)
    TextView titleText;

    @ViewById(R.id.calendar_bar)
    ImageView prevButton;

    @ViewById(R.id.calendar_bar_go)
    ImageView nextButton;

    @ViewById(R.id.back_btn)
    ImageButton closeButton;
    @ViewById(R.id.hint_text)
    TextView hintText;

    @ViewById(R.id.date_container)
    ViewFlipper viewFlipper = null;

    public SelectDateActivity() {
        Logger.debug("SelectDateActivity", "SelectBeginTimeFragment()");
        Date todayDate = new Date();
        // The pattern has no zero padding, so splitting on '-' gives year, month and day as three
        // plain integers, with month from 1 to 12.
        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-M-d");
        todayString = todayFormat.format(todayDate);
        todayYear = Integer.parseInt(todayString.split("-")[0]);
        todayMonth = Integer.parseInt(todayString.split("-")[1]);
        todayDay = Integer.parseInt(todayString.split("-")[2]);
    }

    @AfterViews
    @Override
    protected void initView() {
        bindNavButtons();

        gestureDetector = new GestureDetector(this, new SelectDateGestureListener(this));
        // Clears any grid left in the flipper so that the first grid sits at index 0.
        viewFlipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, baseOffset,
                todayYear, todayMonth, todayDay);
        // rebuildCalendarGrid replaces calendarGrid with a new GridView, so the adapter is set on
        // that new view afterwards.
        rebuildCalendarGrid();

        calendarGrid.setAdapter(calendarAdapter);
        viewFlipper.addView(calendarGrid, 0);
        showMonthTitle(titleText);

        closeButton.setOnClickListener(this);

        Intent intent = this.getIntent();
        // Only initData sets the hint text, so without an intent the hint keeps its layout value.
        if (intent != null) {
            this.initData(intent);
        }

    }

    @Override
    protected void initData(Intent intent) {
        isBegin = intent.getBooleanExtra("isBegin", false);
        if (isBegin) {
            hintText.setText("选择你的出发日期");
        } else {
            hintText.setText("选择你的返回日期");
        }
    }

    @Override
    protected void handleResult(Intent result) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.calendar_bar:
                // Both arrows pass flagCount, which stays 0.
                shiftToPreviousMonth(flagCount);
                break;
            case R.id.calendar_bar_go:
                shiftToNextMonth(flagCount);
                break;
        }
    }

    /**
     * Moves one month forward. For example, monthOffset 0 becomes 1 and the adapter is rebuilt for
     * the next month. The new grid is added at index 1 and showNext slides it in. Removing index 0
     * then drops the old grid, so the flipper holds one child again.
     */
    void shiftToNextMonth(int flag) {
        // Rebuilding first gives a fresh GridView, while the old one stays visible until it is
        // removed at the end.
        rebuildCalendarGrid();
        monthOffset = monthOffset + 1;
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, baseOffset,
                todayYear, todayMonth, todayDay);
        calendarGrid.setAdapter(calendarAdapter);
        showMonthTitle(titleText);
        viewFlipper.addView(calendarGrid, flag + 1);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
        viewFlipper.showNext();
        viewFlipper.removeViewAt(0);
    }

    /**
     * Mirrors shiftToNextMonth with offset minus one and right-side animations. showPrevious from
     * index 0 wraps to the only other child, which is the new grid at index 1.
     */
    void shiftToPreviousMonth(int flag) {
        rebuildCalendarGrid();
        monthOffset = monthOffset - 1;
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, baseOffset,
                todayYear, todayMonth, todayDay);
        calendarGrid.setAdapter(calendarAdapter);
        showMonthTitle(titleText);
        viewFlipper.addView(calendarGrid, flag + 1);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(0);
    }

    /**
     * Reads year and month from calendarAdapter, so it must run after the adapter is replaced. A
     * tab follows the month suffix.
     */
    public void showMonthTitle(TextView tv) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(calendarAdapter.getYear()).append("年")
                .append(calendarAdapter.getMonth()).append("月").append("\t");
        tv.setText(textDate);
    }

    private void rebuildCalendarGrid() {
        LinearLayout.LayoutParams gridLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        int windowWidth = d.getWidth();
        int windowheight = d.getHeight();
        calendarGrid = new GridView(this);
        calendarGrid.setNumColumns(7);
        calendarGrid.setColumnWidth(40);
        if (windowWidth == 720 && windowheight == 1280) {
            calendarGrid.setColumnWidth(40);
        }
        calendarGrid.setGravity(Gravity.CENTER_VERTICAL);
        calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        calendarGrid.setVerticalSpacing(1);
        calendarGrid.setHorizontalSpacing(1);
        // Each rebuilt grid gets new listener instances bound to this activity, since every month
        // change creates a new GridView.
        calendarGrid.setOnTouchListener(new SelectDateTouchListener(this));
        calendarGrid.setOnItemClickListener(new SelectDateItemClickListener(this));
        calendarGrid.setLayoutParams(gridLP);
    }

    private void bindNavButtons() {
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

}
