/*
 * Shows each HotWordBean's word in a single-text row. Rows are recycled through a tag-stored
 * HotWordViewHolder, so each bind only resets the text.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.search.bean.HotWordBean;

import java.util.List;

public class HotWordAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null, because getCount and getItem call it directly.
	 */
	private List<HotWordBean> words;

	public HotWordAdapter(Context context, List<HotWordBean> words) {
		this.context = context;
		this.words = words;
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a context no row can be inflated, so a null row is returned instead.
		if (context == null) {
			return null;
		}
		HotWordViewHolder holder = null;
		if (convertView == null) {
			holder = new HotWordViewHolder(this);
			convertView = View.inflate(context, R.layout.hot_word_list,
					null);
			holder.wordText = (TextView) convertView
					.findViewById(R.id.hotword);
			convertView.setTag(holder);
		} else {
			holder = (HotWordViewHolder) convertView.getTag();
		}
		
		holder.wordText.setText(words.get(position).word);

		return convertView;
	}

}
