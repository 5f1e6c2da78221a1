/*
 * Binds a list of NoteSearchBean notes to rows inflated from a travel-note layout, one row per
 * list element. Each row shows the note's cn_title. When the note has images, the row also shows
 * its first image and a subtitle built from nation and image_count. A holder kept in the view tag
 * saves looking up the views again on recycled rows.
 */
package com.renrolin.upintech.poi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.search.bean.NoteSearchBean;

import java.util.List;

public class CityNoteListAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<NoteSearchBean> items;

    public CityNoteListAdapter(Context context, List<NoteSearchBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow the list order rather than the notes
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_travel_note_search, null);
            holder = new NoteViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_search_travel);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_search_travel_name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.txt_search_travel_info);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        // The cover and subtitle are written only when the note has at least one image URL, and
        // only the first URL is displayed; otherwise both are cleared.
        if (position < items.size()) {
            // image_urls must be non-null, because reading its length on null throws
            // NullPointerException.
            if (items.get(position).image_urls.length > 0) {
                imageLoader.displayImage(items.get(position).image_urls[0], holder.imageView);
                // For example, nation "Japan" and image_count 12 give the subtitle "Japan / 12图".
                holder.subtitleView.setText(items.get(position).nation + " / " + items.get(position).image_count + "图");
            } else {
                // Cancelling the pending load for this view before clearing it stops a recycled
                // row from later showing the image requested for the note it displayed before.
                imageLoader.cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.subtitleView.setText("");
            }
            holder.titleView.setText(items.get(position).cn_title);
        }
        return convertView;
    }
}
