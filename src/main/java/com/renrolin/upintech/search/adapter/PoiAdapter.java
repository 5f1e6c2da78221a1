/*
 * Binds POI search results to rows that show the first image, the Chinese and English names and a
 * location line. Images load through the shared ImageLoader. Rows are recycled through a
 * tag-stored PoiViewHolder, so every bind rewrites the image and all three texts.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

public class PoiAdapter extends BaseAdapter {
	private Context context;
	private List<PoiSearchResultBean> pois;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PoiAdapter(Context context, List<PoiSearchResultBean> beans) {
		this.context = context;
		this.pois = beans;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.poi_search_item, null);
			holder = new PoiViewHolder(this);
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.poi_cn_image);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.poi_cn_name);
			holder.enText = (TextView) convertView
					.findViewById(R.id.poi_en_name);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.poi_brief);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}

		// A position past the end returns the view exactly as it was last bound.
		if (position < pois.size()) {
			// A null or empty image array skips loading and clears the row's image.
			if (pois.get(position).image_urls != null
					&& pois.get(position).image_urls.length > 0) {
				imageLoader.displayImage(pois.get(position).image_urls[0],
						holder.image);
			} else {
				// Cancelling first stops a load started for the row's previous item from finishing
				// later and overwriting the cleared image.
				imageLoader.cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(null);
			}

			holder.nameText.setText(pois.get(position).cn_title);
			holder.enText.setText(pois.get(position).en_title);
			holder.locationText.setText(pois.get(position).location);
		}
		return convertView;
	}
}
