/*
 * Builds the search filter panel: a two-thumb price slider plus four option grids for theme,
 * companion, day range and month range. Separate listener classes in this package write the
 * package-private selection fields and then call updateButtonState. The confirm button turns the
 * selections into the shared RequestFilter and hands it to the confirm listener, and the reset
 * button restores the defaults. Grid and button taps do nothing until bindListeners is called,
 * because construction wires only the slider.
 */
package com.renrolin.upintech.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.bean.RequestFilter;

import java.util.ArrayList;
import java.util.List;

public class SearchFilter extends LinearLayout {
	Context context;
	private View contentView;
	private SeekBarPressure priceSeekBar;
	TextView priceLowText;
	TextView priceHighText;
	private GridView themeGrid;//主题
	private GridView companionGrid;//出行同伴
	GridView dayGrid;//出行天数
	GridView monthGrid;//出行月份
	TextView confirmButton;
	TextView resetButton;
	RequestFilterListener confirmListener;

	/**
	 * Holds two entries after initView, low at index 0 and high at index 1, from 0 to 50000; later
	 * code overwrites them with set.
	 */
	List<Integer> priceRange;
	List<String> selectedThemes;
	List<String> selectedCompanions;
	/**
	 * The confirm handler maps 0 to 3 to fixed day or month bounds and maps 5, the starting value,
	 * to a null range.
	 */
	int selectedDayIndex = 5;
	int selectedMonthIndex = 5;
	List<String> themeOptions;
	List<String> companionOptions;
	List<String> dayOptions;
	List<String> monthOptions;

	/**
	 * A single instance is refilled on every confirm, so the listener receives the same object
	 * each time.
	 */
	RequestFilter requestFilter;

	public SearchFilter(Context context) {
		super(context);
		this.context = context;
		initView(context);

	}

	public SearchFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public SearchFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	/**
	 * Creates the lists, inflates search_filter into this view and finds its widgets, then fills
	 * the fixed option strings. It seeds priceRange with 0 and 50000, which match slider
	 * percentages 0 and 100 at 500 per step.
	 */
	private void initView(Context context) {
		priceRange = new ArrayList<Integer>();
		selectedThemes = new ArrayList<String>();
		selectedCompanions = new ArrayList<String>();
		themeOptions = new ArrayList<String>();// 主题
		companionOptions = new ArrayList<String>();// 出行同伴
		dayOptions = new ArrayList<String>();// 出行天数
		monthOptions = new ArrayList<String>();// 出行月

		requestFilter = new RequestFilter(null, null, null, null, null);

		contentView = View.inflate(context, R.layout.search_filter, this);
		priceSeekBar = (SeekBarPressure) contentView
				.findViewById(R.id.price_seek_bar);
		priceLowText = (TextView) contentView.findViewById(R.id.txtPriceLow);
		priceHighText = (TextView) contentView.findViewById(R.id.txtPriceHigh);
		themeGrid = (GridView) contentView.findViewById(R.id.gvThemes);
		companionGrid = (GridView) contentView.findViewById(R.id.gvCompanions);
		dayGrid = (GridView) contentView.findViewById(R.id.gvDays);
		monthGrid = (GridView) contentView.findViewById(R.id.gvMonths);
		confirmButton = (TextView) contentView.findViewById(R.id.btnConfirm);
		resetButton = (TextView) contentView.findViewById(R.id.txtResetFilter);

		themeOptions.add("自由行");
		themeOptions.add("徒步");
		themeOptions.add("自驾");
		themeOptions.add("跟团");
		themeOptions.add("毕业游");
		themeOptions.add("穷游");
		themeOptions.add("小资");
		themeOptions.add("其他");
		companionOptions.add("家人");
		companionOptions.add("朋友");
		companionOptions.add("情侣");
		companionOptions.add("独自游");
		dayOptions.add("1-4");
		dayOptions.add("5-8");
		dayOptions.add("9-12");
		dayOptions.add("更长");
		monthOptions.add("1-3");
		monthOptions.add("4-6");
		monthOptions.add("7-9");
		monthOptions.add("10-12");
		themeGrid.setAdapter(new StringListAdapter(this, themeOptions));
		companionGrid.setAdapter(new StringListAdapter(this, companionOptions));
		dayGrid.setAdapter(new StringListAdapter(this, dayOptions));
		monthGrid.setAdapter(new StringListAdapter(this, monthOptions));
		priceRange.add(0, 0);
		priceRange.add(1, 50000);
		priceSeekBar.setOnSeekBarChangeListener(new PriceSeekBarListener(this));

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	/**
	 * Runs after every selection change: both buttons turn active as soon as any one setting
	 * leaves its default. For example, dragging only the high thumb to 80 percent (40000) is
	 * enough to enable them.
	 */
	final void updateButtonState() {
		// 天数与月份的下标 5 表示未选择
		if (selectedThemes.size() > 0 || selectedCompanions.size() > 0
				|| selectedDayIndex != 5 || selectedMonthIndex != 5
				|| priceRange.get(0) > 0 || priceRange.get(1) < 50000) {
			confirmButton
					.setBackgroundResource(R.drawable.main_button_checked);
			resetButton.setTextColor(getResources().getColor(
					R.color.main_green_highlight));
			confirmButton.setClickable(true);
			resetButton.setClickable(true);
		} else {
			confirmButton
					.setBackgroundResource(R.drawable.main_button_text_bg_gray);
			resetButton.setTextColor(getResources().getColor(
					R.color.screen_bottom_button_gray_text));
			confirmButton.setClickable(false);
			resetButton.setClickable(false);
		}
	}

	/**
	 * Restores the defaults directly instead of through the listeners, because the slider setters
	 * suppress its change callbacks until the next touch-down. Each grid gets a fresh adapter over
	 * its option list, as in initView. The buttons are greyed here, but their clickable state is
	 * left as it is.
	 */
	final void reset() {
		priceSeekBar.setProgressLow(0.0D);
		priceSeekBar.setProgressHigh(100D);
		priceRange.set(0, 0);
		priceRange.set(1, 50000);
		selectedThemes.clear();
		selectedCompanions.clear();
		selectedDayIndex = 5;
		selectedMonthIndex = 5;
		themeGrid.setAdapter(new StringListAdapter(this, themeOptions));
		companionGrid.setAdapter(new StringListAdapter(this, companionOptions));
		dayGrid.setAdapter(new StringListAdapter(this, dayOptions));
		monthGrid.setAdapter(new StringListAdapter(this, monthOptions));

		confirmButton
				.setBackgroundResource(R.drawable.main_button_text_bg_gray);
		resetButton.setTextColor(getResources().getColor(
				R.color.screen_bottom_button_gray_text));
		priceLowText.setText("0");
		priceHighText.setText("50000");
	}

	/**
	 * Attaches the four grid listeners, the confirm and reset handlers, and a TouchBlocker on the
	 * content view; taps on the panel do nothing before this call.
	 */
	public void bindListeners() {
		themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
		companionGrid
				.setOnItemClickListener(new CompanionItemClickListener(this));
		dayGrid.setOnItemClickListener(new DayItemClickListener(this));
		monthGrid.setOnItemClickListener(new MonthItemClickListener(this));
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty companion or theme selections become null arrays rather than empty ones.
				int[] price = { priceRange.get(0), priceRange.get(1) };
				if (selectedCompanions.size() > 0) {
					String[] partner = new String[selectedCompanions.size()];
					for (int i = 0; i < selectedCompanions.size(); i++) {
						partner[i] = selectedCompanions.get(i);
					}
					requestFilter.setPartner(partner);
				} else {
					requestFilter.setPartner(null);
				}
				if (selectedThemes.size() > 0) {
					String[] play = new String[selectedThemes.size()];
					for (int i = 0; i < selectedThemes.size(); i++) {
						play[i] = selectedThemes.get(i);
					}
					requestFilter.setPlay(play);
				} else {
					requestFilter.setPlay(null);
				}
				// Day indices 0 to 3 give 1–4, 5–8, 9–12 and 13–200 days, where the last range
				// stands for the open-ended option; index 5 gives null.
				int[] day = new int[2];
				switch (selectedDayIndex) {
				case 5:
					day = null;
					break;
				case 0:
					day[0] = 1;
					day[1] = 4;
					break;
				case 1:
					day[0] = 5;
					day[1] = 8;
					break;
				case 2:
					day[0] = 9;
					day[1] = 12;
					break;
				case 3:
					day[0] = 13;
					day[1] = 200;
					break;
				default:
					break;
				}
				// Month indices 0 to 3 map to the quarters 1–3, 4–6, 7–9 and 10–12; index 5 sends
				// null.
				int[] month = new int[2];
				switch (selectedMonthIndex) {
				case 5:
					month = null;
					break;
				case 0:
					month[0] = 1;
					month[1] = 3;
					break;
				case 1:
					month[0] = 4;
					month[1] = 6;
					break;
				case 2:
					month[0] = 7;
					month[1] = 9;
					break;
				case 3:
					month[0] = 10;
					month[1] = 12;
					break;
				}
				requestFilter.setPrice(price);
				requestFilter.setDay(day);
				requestFilter.setMonth(month);
				// Without a registered listener the filter is still built and logged, but nothing
				// receives it.
				if (confirmListener != null) {
					confirmListener.onFilterRequested(requestFilter);
				}
				Logger.info("SearchFilter", "sure" + requestFilter.toString());
			}
		});
		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// reset does not change clickability, so both buttons are disabled here to match
				// their grey look.
				reset();
				confirmButton.setClickable(false);
				resetButton.setClickable(false);
			}
		});
		contentView.setOnTouchListener(new TouchBlocker(this));
	}

	public void setOnConfirmListener(RequestFilterListener confirmListener) {
		this.confirmListener = confirmListener;
	}

}
