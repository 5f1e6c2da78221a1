/*
 * Binds a list of NoteSearchBean items to cell_imagetext rows for a ListView, showing the first
 * image, the Chinese title and a nation/image-count line. getView inflates a row only when the
 * list offers no recycled view. It finds the subviews once and keeps them in an
 * ImageTextViewHolder set as the view's tag. The shared ImageLoader singleton then fills each
 * row's RoundedImageView asynchronously.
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
import com.renrolin.upintech.search.bean.NoteSearchBean;

import java.util.List;

public class NoteSearchAdapter extends BaseAdapter {

    private Context context;
    private List<NoteSearchBean> beans;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public NoteSearchAdapter(Context context, List<NoteSearchBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return beans==null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageTextViewHolder holder;
        if (view == null){
            view = View.inflate(context,R.layout.cell_imagetext,null);
            holder = new ImageTextViewHolder(this);
            holder.image = (RoundedImageView)view.findViewById(R.id.imagetext_image);
            holder.titleText = (TextView)view.findViewById(R.id.imagetext_title);
            holder.subtitleText = (TextView)view.findViewById(R.id.imagetext_subtitle);
            view.setTag(holder);
        }else{
            holder = (ImageTextViewHolder)view.getTag();
        }
        // A recycled row may still have a load pending for an earlier item, so with no URL the
        // task is cancelled and the old picture removed.
        if (beans.get(i).image_urls != null && beans.get(i).image_urls.length>0){
            imageLoader.displayImage(beans.get(i).image_urls[0],holder.image);
        }else{
            imageLoader.cancelDisplayTask(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.titleText.setText(beans.get(i).cn_title);
        // For nation "France" and image_count 12 the subtitle reads "France/12图".
        holder.subtitleText.setText(beans.get(i).nation + "/" + beans.get(i).image_count +"图");
        return view;
    }
}
