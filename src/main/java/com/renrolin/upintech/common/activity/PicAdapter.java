/*
 * Backs the image picker grid in WriteCommentActivity. Each picked ImageBean gets a cell showing
 * its file, and while fewer than nine are picked, one extra trailing cell shows the add-image
 * icon. Long-pressing an image cell removes that image, and tapping the add cell goes to
 * PicAdapterClickListener.
 */
package com.renrolin.upintech.common.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.fireking.app.imagelib.entity.ImageBean;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.BitmapUtil;

/**
 * 图片列表适配器
 */
public class PicAdapter extends BaseAdapter {

    final WriteCommentActivity activity;
    Context context;
    List<ImageBean> images;

    public PicAdapter(WriteCommentActivity activity, Context context, List<ImageBean> images) {
        this.activity = activity;
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // For example, 3 images give 4 cells with the add cell at position 3, while 9 images give
        // 9 cells and no add cell.
        return images.size() < 9 ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New cells are inflated once and tagged with their holder, and recycled cells reuse the
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.image_item, null);
            viewHolder = new ViewHolder(activity);
            viewHolder.imageView = (RoundedImageView) convertView.findViewById(R.id.pic_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < images.size()) {
            // A single image is decoded here as a bitmap sampled to about 100 by 100, while two or
            // more go through the activity's imageLoader using a file URI.
            if (images.size() == 1) {
                viewHolder.imageView.setImageBitmap(BitmapUtil.decodeSampledFile(images.get(position).path, 100, 100));
            } else {
                activity.imageLoader.displayImage("file://" + images.get(position).path, viewHolder.imageView);
            }
            // The listener captures this bind's position, so it is created anew on every bind.
            viewHolder.imageView.setOnLongClickListener(new ImageLongClickListener(this, position));
        } else if (images.size() == position) {
            // 最后一格为添加图片按钮
            viewHolder.imageView.setImageResource(R.drawable.icon_add_image);
            viewHolder.imageView.setOnClickListener(new PicAdapterClickListener(this));
        }
        return convertView;
    }

}
