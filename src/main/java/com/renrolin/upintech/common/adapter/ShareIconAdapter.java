/*
 * Lists ShareIconBean entries as share_icon_holder cells, each showing an icon drawn from a
 * resource id and a name. Child views are found once per inflated cell, kept in a
 * ShareIconViewHolder set as the tag, and reused when the cell is recycled, so binding only sets
 * the image and text.
 */
package com.renrolin.upintech.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.bean.ShareIconBean;

import java.util.List;

/**
 * 分享图标适配器
 */
public class ShareIconAdapter extends BaseAdapter {

    /**
     * May be null for getCount, which then reports 0; getItem and getView assume a list.
     */
    private List<ShareIconBean> shareIcons;
    private Context context;


    public ShareIconAdapter(Context context,List<ShareIconBean> shareIcons){
        this.context = context;
        this.shareIcons = shareIcons;
    }

    @Override
    public int getCount() {
        return this.shareIcons != null ? shareIcons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; a position outside the list throws IndexOutOfBoundsException.
        return shareIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareIconViewHolder shareIconViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.share_icon_holder, null);
            shareIconViewHolder = new ShareIconViewHolder(this);
            shareIconViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            shareIconViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(shareIconViewHolder);
        } else {
            shareIconViewHolder = (ShareIconViewHolder) convertView.getTag();
        }
        // The bean's id is used directly as a drawable resource id.
        shareIconViewHolder.iconView.setImageResource(shareIcons.get(position).getId());
        shareIconViewHolder.nameView.setText(shareIcons.get(position).getName());
        return convertView;
    }
}
