/*
 * Displays hot destinations as rows, each with a rounded image and the cn_title. Tapping a row's
 * image starts CityActivity_ and passes the destination's id and cn_title as the "Id" and "parent"
 * extras. A null item list counts as zero rows.
 */
package com.renrolin.upintech.poi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.poi.activity.CityActivity_;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	List<DestinationDetailsBean> items;

	public HotCityAdapter(Context context, List<DestinationDetailsBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a context nothing can be inflated or started, so no row view is built and null
        // is returned.
        if (context == null) {
            return null;
        }

        DestinationViewHolder holder;
        if (convertView == null) {
            holder = new DestinationViewHolder();
            convertView = View.inflate(context, R.layout.item_poi_module_hot_city, null);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.img_hot_city);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_city_name);
            convertView.setTag(holder);
        } else {
            holder = (DestinationViewHolder) convertView.getTag();
        }

        if (position < items.size()) {
            if (items.get(position).image_urls.length > 0) {
                imageLoader.displayImage(items.get(position).image_urls[0], holder.imageView);
            } else {
                // A null URI makes the shared loader show whatever empty-URI image its current
                // configuration defines.
                imageLoader.displayImage(null, holder.imageView);
            }
            holder.titleView.setText(items.get(position).cn_title);

            // A new listener replaces the old one on every bind, so a recycled view opens the
            // destination it shows now. The captured position is read from items again at click
            // time, which means the click uses whatever item sits at that index when it happens.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CityActivity_.class);
                    intent.putExtra("Id", items.get(position).id);
                    intent.putExtra("parent", items.get(position).cn_title);
                    context.startActivity(intent);
                }
            });
        }

		return convertView;
	}

}
