/*
 * Shows PoiSearchResultBean items in cell_poi_search_result rows: the first image through the
 * shared ImageLoader, the Chinese and English titles, and the location. Each row view is inflated
 * once and its subviews are found once. They are kept in a PoiSearchResultHolder set as the view's
 * tag, so later binds of a recycled row only refill its text and image.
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

public class PoiSearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<PoiSearchResultBean> beans;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public PoiSearchResultAdapter(Context context, List<PoiSearchResultBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // Reads the list's size with no guard, so beans must be non-null while this adapter is
        // attached.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so no bean can be fetched through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PoiSearchResultHolder holder;
        if (null == view){
            view = View.inflate(context, R.layout.cell_poi_search_result,null);
            holder = new PoiSearchResultHolder(this);
            holder.image = (RoundedImageView)view.findViewById(R.id.poi_search_result_image);
            holder.cnTitle = (TextView)view.findViewById(R.id.poi_search_result_poi_cn_title);
            holder.enTitle = (TextView)view.findViewById(R.id.poi_search_result_poi_en_title);
            holder.location = (TextView)view.findViewById(R.id.poi_search_result_poi_country);
            view.setTag(holder);
        }else {
            holder = (PoiSearchResultHolder)view.getTag();
        }

        // Positions at or beyond the list's size bind nothing, leaving the recycled row showing
        // whatever it last held.
        if (i < beans.size()){
            if (null != beans.get(i).image_urls && beans.get(i).image_urls.length > 0){
                imageLoader.displayImage(beans.get(i).image_urls[0], holder.image);
            } else {
                // Cancelling first stops a load started for an earlier item of this recycled view
                // from landing after the image is cleared.
                imageLoader.cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
            }
            holder.cnTitle.setText(beans.get(i).cn_title);
            holder.enTitle.setText(beans.get(i).en_title);
            holder.location.setText(beans.get(i).location);
        }

        return view;
    }
}
