/*
 * Shows recommended items as element cards, one row per entry of the list handed to the
 * constructor, which the adapter keeps by reference. getView inflates or reuses a row, points the
 * shared holder field at that row's holder, and binds the first image URL, title and subtitle. The
 * image request takes the field's current holder through RecommendImageListener, so that listener
 * must be created after the field is set for the row.
 */
package com.renrolin.upintech.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.home.bean.Recomments;

import java.util.List;

public class RecommendItemAdapter extends BaseAdapter {

    private Context context;
    private List<Recomments.RecommendedItemsEntity> items;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The holder of the row bound last; RecommendImageListener keeps the one of its request.
     */
    RecommendItemHolder holder = null;
    public RecommendItemAdapter( Context context, List<Recomments.RecommendedItemsEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {

        // A null list shows as empty rather than failing.
        return items== null? 0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items ==null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Either way the holder field ends up pointing at this row's holder, which the image
        // listener below depends on.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.homepage_element_card, null);
            holder = new RecommendItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.element_card_img);
            holder.titleView= (TextView) convertView.findViewById(R.id.element_card_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.element_card_subtitle);
            convertView.setTag(holder);
        }else{
            holder = (RecommendItemHolder)convertView.getTag();
        }

        if(items.get(position).object!=null){
            // image_urls must be non-null here, since its size is read without a check.
            if (items.get(position).object != null  && items.get(position).object.image_urls.size() > 0) {
                imageLoader.loadImage(items.get(position).object.image_urls.get(0), new RecommendImageListener(this));
                holder.titleView.setText(items.get(position).object.cn_title);
                // The count shown is the number of image URLs.
                holder.subtitleView.setText(items.get(position).object.nation + " / " + items.get(position).object.image_urls.size() + " 图");
            }
            holder.titleView.setText(items.get(position).object.cn_title);
        }

        return convertView;
    }

}
