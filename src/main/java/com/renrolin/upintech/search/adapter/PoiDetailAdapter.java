/*
 * Binds POI beans to a detailed row layout. The first image URL loads through the shared
 * ImageLoader. The Chinese name, English name and location are each shown only when they have
 * text. Rows come back through a tag-stored PoiDetailViewHolder, so each bind sets the image and
 * every text's visibility.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

public class PoiDetailAdapter extends BaseAdapter {
	private Context context;
	private List<PoiSearchResultBean> pois;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public PoiDetailAdapter(Context context, List<PoiSearchResultBean> beans) {
		this.context = context;
		this.pois = beans;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public Object getItem(int i) {
		// Always returns null, so callers must read beans from their own list.
		return null;
	}

	/**
	 * The ids are simply the positions.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiDetailViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.poi_search_item_detail, null);
			holder = new PoiDetailViewHolder(this);
			holder.image = (RoundedImageView) convertView
					.findViewById(R.id.poi_cn_image_detail);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.poi_cn_name_detail);
			holder.enText = (TextView) convertView
					.findViewById(R.id.poi_en_name_detail);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.poi_brief_detail);
			convertView.setTag(holder);
		} else {
			holder = (PoiDetailViewHolder) convertView.getTag();
		}

		// A position beyond the list leaves the returned view as it was last bound.
		if (position < pois.size()) {
			if (pois.get(position).image_urls != null
					&& pois.get(position).image_urls.length > 0) {
				imageLoader.displayImage(pois.get(position).image_urls[0],
						holder.image);
			} else {
				// Cancelling any in-flight load keeps a previous item's image from landing in this
				// row after the row has been cleared.
				imageLoader.cancelDisplayTask(holder.image);
				holder.image.setImageDrawable(null);
			}
			// Views hidden with GONE are made visible again when their field has text, since rows
			// are recycled.
			if(!TextUtils.isEmpty(pois.get(position).cn_title)) {
				holder.nameText.setText(pois.get(position).cn_title);
				holder.nameText.setVisibility(View.VISIBLE);
			}else {
				// TextUtils.isEmpty is true for both null and "", so either one hides the view.
				// GONE also frees the view's space in the layout.
				holder.nameText.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(pois.get(position).en_title)) {
				holder.enText.setText(pois.get(position).en_title);
				holder.enText.setVisibility(View.VISIBLE);
			}else {
				holder.enText.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(pois.get(position).location)) {
				holder.locationText.setText(pois.get(position).location);
				holder.locationText.setVisibility(View.VISIBLE);
			}else {
				holder.locationText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
