/*
 * Feeds an array of image URLs to a RecyclerView, one image_view_holder cell per URL, with each
 * image loaded into a RoundedImageView by the ImageLoader singleton. Tapping any image starts an
 * activity by an implicit action and passes the whole URL array, not the tapped index.
 * onCreateViewHolder and onBindViewHolder simply delegate to the public createHolder and
 * bindHolder.
 */
package com.renrolin.upintech.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;

/**
 * 评论区图片适配器
 */
public class CommentPictureAdapter extends RecyclerView.Adapter<CommentPictureAdapter.ViewHolder> {
    Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Must not be null, because getItemCount reads its length.
     */
    String[] imageUrls;

    public CommentPictureAdapter(Context context, String[] imageUrls){
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType){
        // Inflating against the parent without attaching it gives the cell the parent's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_view_holder, parent, false);
       return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position){
        imageLoader.displayImage(imageUrls[position], holder.imageView);
        // A new listener is set on every bind and replaces the one left on a recycled holder.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both extras are fixed: "Picture" is always "All_picture" and "imgurls" carries
                // the full array.
                intent.putExtra("Picture", "All_picture");
                intent.putExtra("imgurls",imageUrls);
                intent.setAction("android.upintech.search.activity.PictureActivity");
                context.startActivity(intent);
            }
        });
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public RoundedImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.iv_holder);
        }
    }
}
