package com.renrolin.upintech.poi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.poi.bean.SurroundPOIBean;

import java.util.List;

/**
 * Lists nearby POIs as rows with a rounded image and the cn_title, one row per SurroundPOIBean.
 * Unlike the other adapters, the image_urls here is a List, so it is read with size and get. Views
 * are reused through a holder stored in the view tag.
 */
public class SurroundPoiAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<SurroundPOIBean> items;

    public SurroundPoiAdapter(Context context, List<SurroundPOIBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The row count is one row per item. For example, 5 items give 5 rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so a caller cannot get the bean through the
        // adapter and must use its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        SurroundPoiViewHolder holder;
        if (convertView == null) {
            holder = new SurroundPoiViewHolder(this);
            convertView = View.inflate(context, R.layout.item_poi_module_sourround_poi, null);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.img_surround_pic);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_surround);
            convertView.setTag(holder);
        } else {
            holder = (SurroundPoiViewHolder) convertView.getTag();
        }

        // image_urls must be non-null, and only its first URL is loaded; when it is empty, no load
        // is requested for this bind.
        if (items.get(i).image_urls.size() > 0) {
            imageLoader.displayImage(items.get(i).image_urls.get(0), holder.imageView);
        }
        holder.titleView.setText(items.get(i).cn_title);

        return convertView;
    }
}
