package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.ToastUtil;
import com.renrolin.upintech.travel.bean.CityInfo;

import java.util.List;

/**
 * Adapter for the bottom strip of selected cities. Each row has a delete button.
 */
class BottomCityAdapter2 extends BaseListAdapter<CityInfo> {

	final SelectCountryFragment fragment;

	public BottomCityAdapter2(SelectCountryFragment selectcountryfragment,
			Context context, List list) {
		super(context, list);
		fragment = selectcountryfragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityViewHolder cityviewholder;
		View view;

		if (convertView == null) {
			cityviewholder = new CityViewHolder(fragment);
			convertView = View.inflate(context,
					R.layout.item_bottom_selected_city, null);
			cityviewholder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			cityviewholder.imageView = (ImageView) convertView
					.findViewById(R.id.delete_selected);
			// The row index is stored on the delete button only when the row is inflated. A
			// recycled row keeps the index of the row that first used it.
			cityviewholder.imageView.setTag(Integer.valueOf(position));
			cityviewholder.imageView
					.setOnClickListener(new OnClickListener() {
						public void onClick(View view) {
							int i = ((Integer) view.getTag()).intValue();

							// The last selected city can never be removed; with one left, a toast
							// is shown instead.
							if (SelectedCityCount.count > 1) {
								CityInfo cityinfo = (CityInfo) items.get(i);
								if (fragment.operateOnDelete && items != null
										&& items.size() > 0) {
									if (cityinfo != null
											&& cityinfo.id != null) {
										// city_id is a comma-joined id list. Removing "id," drops
										// the entry when a comma follows it. Example: "5,7," with
										// id 7 becomes "5,".
										String city_id = fragment.city_id
												.replace(
														(new StringBuilder(
																String.valueOf(cityinfo.id)))
																.append(",")
																.toString(), "");
										// When city_id equals the bare id, the "id," replace finds
										// nothing, and the last character is trimmed instead.
										if (cityinfo.id.equals(fragment.city_id)) {
											city_id = city_id.substring(0, -1
													+ city_id.length());
										}
										fragment.city_id = city_id;
									}
									removeCity(i);
									fragment.tagViews.removeAllViews();
								}
								fragment.selectedCities = items;
								fragment.updateBottomInfo();
								// Each tag view is inflated here but never added to tagViews, and
								// its delete listener does nothing.
								for (CityInfo city : items) {
									final View first = View.inflate(
											fragment.context,
											R.layout.item_tag_selected_delete2,
											null);
									first.setTag(city);
									((TextView) first.findViewById(R.id.title))
											.setText(city.cn_title);
									((ImageView) first
											.findViewById(R.id.delete_selected))
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
												}
											});
								}
								fragment.tagViews.requestLayout();
								// The adapter is refreshed only while more than one city remains
								// selected.
								if (SelectedCityCount.count != 1) {
									notifyDataSetChanged();
								}
							} else {
								ToastUtil.show(fragment.context,
										"\u81F3\u5C11\u9700\u8981\u9009\u62E9\u4E00\u4E2A\u57CE\u5E02");
							}
						}
					});
			convertView.setTag(cityviewholder);
			view = convertView;
		} else {
			cityviewholder = (CityViewHolder) convertView.getTag();
			view = convertView;
		}
		CityInfo cityinfo = (CityInfo) items.get(position);
		cityviewholder.titleView.setText(cityinfo.cn_title);
		return view;
	}

}
