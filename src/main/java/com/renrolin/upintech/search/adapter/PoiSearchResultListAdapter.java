/*
 * Fills cell_poi_search_result_list rows from PoiSearchResultBean items with the first image, the
 * Chinese and English titles and the location. A row is inflated only when no recycled view is
 * offered. Its subviews are looked up once into a PoiSearchResultListHolder kept as the view's
 * tag, and each later bind reuses that holder. Images come from the ImageLoader singleton, which
 * loads them asynchronously into the RoundedImageView.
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

public class PoiSearchResultListAdapter extends BaseAdapter {

    private Context context;
    private List<PoiSearchResultBean> beans;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public PoiSearchResultListAdapter(Context context, List<PoiSearchResultBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // beans must be non-null here, since its size is read with no check.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so no bean is reachable through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PoiSearchResultListHolder holder;
        if (null == view){
            view = View.inflate(context, R.layout.cell_poi_search_result_list,null);
            holder = new PoiSearchResultListHolder(this);
            holder.image = (RoundedImageView)view.findViewById(R.id.poi_search_result_list_image);
            holder.cnTitle = (TextView)view.findViewById(R.id.poi_search_result_list_poi_cn_title);
            holder.enTitle = (TextView)view.findViewById(R.id.poi_search_result_list_poi_en_title);
            holder.location = (TextView)view.findViewById(R.id.poi_search_result_list_poi_country);
            view.setTag(holder);
        }else {
            holder = (PoiSearchResultListHolder)view.getTag();
        }

        // A position past the list's end binds nothing, leaving the recycled row's previous
        // content in place.
        if (i < beans.size()){
            // The first URL is shown when the bean has one; otherwise the image is cleared.
            if (null != beans.get(i).image_urls && beans.get(i).image_urls.length > 0){
                imageLoader.displayImage(beans.get(i).image_urls[0], holder.image);
            } else {
                // The loader treats a null URI as empty, which also drops any load still pending
                // on this recycled view.
                imageLoader.displayImage(null, holder.image);
            }
            holder.cnTitle.setText(beans.get(i).cn_title);
            holder.enTitle.setText(beans.get(i).en_title);
            holder.location.setText(beans.get(i).location);
        }

        return view;
    }
}
