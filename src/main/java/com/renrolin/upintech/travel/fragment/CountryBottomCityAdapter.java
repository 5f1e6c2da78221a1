/*
 * Lists the cities picked so far, each row showing a title and a delete button, over the items
 * held by BaseListAdapter. Every row's delete button carries that row's current position as its
 * tag and is wired to a BottomCityClickListener built with this adapter.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.travel.bean.CityInfo;

import java.util.List;

class CountryBottomCityAdapter extends BaseListAdapter<CityInfo> {

	final SelectCountryFragment fragment;

	public CountryBottomCityAdapter(SelectCountryFragment selectcountryfragment,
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
			// The row index is stored on the delete button whenever the row is bound, so a
			// recycled row carries the index of its current position.
			cityviewholder.imageView.setTag(Integer.valueOf(position));
			// The listener is attached only when the row is first inflated; recycled rows keep it,
			// and only the tag is updated.
			cityviewholder.imageView.setOnClickListener(new BottomCityClickListener(this));
			convertView.setTag(cityviewholder);
			view = convertView;
		} else {
			cityviewholder = (CityViewHolder) convertView.getTag();
			cityviewholder.imageView.setTag(Integer.valueOf(position));
			view = convertView;
		}
		// The tag and the title are both taken from the same position, so on each row they refer
		// to the same city.
		CityInfo cityinfo = (CityInfo) items.get(position);
		cityviewholder.titleView.setText(cityinfo.cn_title);
		return view;
	}

}
