/*
 * Binds a list of Comments to list rows inflated from comment_holder and caches each row's child
 * views in a CommentViewHolder stored as the row's tag. Each row shows a name, a date, the
 * content, an avatar loaded through the ImageLoader singleton, a star rating and, when present, a
 * horizontal strip of pictures backed by CommentPictureAdapter. Building the adapter also sends a
 * token request through HttpUtils when UserSession reports a logged-in user, and the reply goes to
 * UploadTokenCallback.
 */
package com.renrolin.upintech.common.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.bean.Comments;
import com.renrolin.upintech.common.ui.CommentStarView;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.UserSession;

import java.util.List;

/**
 * 所有评论适配器
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * May be null: getCount then reports 0, so getView is not reached for this list.
     */
    private List<Comments> comments;
    private Context context;
    /**
     * Keeps only the most recent manager made in getView; each row with pictures gets its own new
     * instance.
     */
    private LinearLayoutManager layoutManager;

    public CommentListAdapter(Context context, List<Comments> comments) {
        this.context = context;
        this.comments= comments;
        // The request starts during construction, before any row is bound, and nothing is sent
        // without a logged-in user.
        fetchUploadToken();
    }

    @Override
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null, so callers must read comments from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // Inflation and the findViewById lookups happen only for a brand-new row; a recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.comment_holder, null);
            holder = new CommentViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_author_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_comment_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.imagesView = (RecyclerView) convertView.findViewById(R.id.comment_picture);
            holder.starView = (CommentStarView) convertView.findViewById(R.id.cs_star);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // A position past the end of the list leaves the row as it was, so a recycled row keeps
        // its earlier content.
        if(position < comments.size()){
            holder.nameView.setText(comments.get(position).uName);
            // The date string is parsed as a long and printed as yyyy-MM-dd; a non-numeric string
            // throws NumberFormatException here.
            holder.dateView.setText(DateFormatter.format(Long.valueOf(Long.parseLong(comments.get(position).date)), "yyyy-MM-dd"));
            holder.contentView.setText(comments.get(position).content);
            ImageLoader.getInstance().displayImage(comments.get(position).uImg, holder.avatarView);
            // Scores above 5 are halved with integer division, so 7 gives 3 and 10 gives 5; scores
            // up to 5 go through unchanged.
            if(Integer.parseInt(comments.get(position).score)>5){
                holder.starView.setStarState(Integer.parseInt(comments.get(position).score)/2);
            }else {
                holder.starView.setStarState(Integer.parseInt(comments.get(position).score));
            }
            // A null image_urls counts as no pictures. A fresh layout manager and picture adapter are
            // made per bind, because a RecyclerView cannot share one layout manager with another
            // view.
            if(comments.get(position).image_urls != null && comments.get(position).image_urls.length>0){
                holder.imagesView.setVisibility(View.VISIBLE);
                holder.imagesView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.imagesView.setLayoutManager(layoutManager);
                CommentPictureAdapter pictureAdapter = new CommentPictureAdapter(context, comments.get(position).image_urls);
                holder.imagesView.setAdapter(pictureAdapter);
            }else {
                holder.imagesView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    // Requests the Qiniu upload token when a user is logged in
    private void fetchUploadToken() {
        // The current user's token from the session is sent along with the request.
        if (UserSession.isLoggedIn()) {
            HttpUtils.getWithToken("https://sso.app.example/7Niu/getUploadToken", null, UserSession.getCurrentUser().token, new UploadTokenCallback(this));
        }
    }
}
