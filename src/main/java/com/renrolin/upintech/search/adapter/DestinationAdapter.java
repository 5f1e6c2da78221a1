/*
 * Binds a list of destination beans to search rows. Each row shows the first image URL through the
 * shared ImageLoader, the Chinese and English titles, and an empty location line. Rows are
 * recycled with a tag-stored DestinationViewHolder, so every field is rewritten on each bind.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.search.bean.DestinationSearchBean;

import java.util.List;

public class DestinationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must be non-null, since getCount calls size on it directly.
	 */
	private List<DestinationSearchBean> destinations;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public DestinationAdapter(Context context, List<DestinationSearchBean> beans) {
		this.context = context;
		this.destinations = beans;
	}

	@Override
	public int getCount() {
		return destinations.size();
	}

	/**
	 * Always returns null, so callers cannot fetch a bean through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DestinationViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.destination_search_item, null);
			holder = new DestinationViewHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.destination_image);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.destination_cn_name);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.destination_en_name);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.destination_up_down);
			convertView.setTag(holder);
		} else {
			holder = (DestinationViewHolder) convertView.getTag();
		}

		// A position past the end returns the view unchanged, still showing whatever the recycled
		// row last held.
		if (position < destinations.size()) {
			// image_urls must be non-null here; an empty array clears the row's image.
			if (destinations.get(position).image_urls.length > 0) {
				imageLoader.displayImage(
						destinations.get(position).image_urls[0], holder.image);
			} else {
				// With a null URI the loader cancels any pending load for the view. It then shows
				// its configured empty-URI image, or nothing if none is set.
				imageLoader.displayImage(null, holder.image);
			}
			holder.titleText.setText(destinations.get(position).cn_title);
			holder.subtitleText.setText(destinations.get(position).en_title);
			// Cleared on every bind so that a recycled row never carries over old text.
			holder.locationText.setText("");
		}

		return convertView;
	}

}
