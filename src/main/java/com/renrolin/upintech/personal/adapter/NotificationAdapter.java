/*
 * Shows notifications in three row layouts chosen by each item's type: poi and note get a row with
 * title, image and time; text and web get an alert row with message and time; any other type gets
 * an empty row. getView inflates a layout and tags it with a holder the first time, and reuses
 * that tag when the list hands back a recycled view, then fills the holder. Tapping a row opens a
 * place detail, a travel note, or a web page whose address is the alert text, depending on the
 * type.
 */
package com.renrolin.upintech.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.activity.WebViewActivity_;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.home.activity.TravelNoteActivity_;
import com.renrolin.upintech.personal.bean.Notifications;
import com.renrolin.upintech.poi.activity.POIDetailsActivity_;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    List<Notifications> notifications;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public NotificationAdapter(Context context, List<Notifications> notifications){
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown; the other methods index into the list
        // directly.
        return notifications!=null ? notifications.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps type to layout index: poi or note gives 0, text or web gives 1, anything else 2;
        // getType must not return null, since equals is called on it.
        if (notifications.get(position).getType().equals("poi")
                || notifications.get(position).getType().equals("note")) {
            return 0;
        } else if (notifications.get(position).getType().equals("text")
                || notifications.get(position).getType().equals("web")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the three indices above, so the list only recycles a view into a row of the
        // same type and the tag casts below hold.
        return 3;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        TextViewHolder textViewHolder = null;
        AlertViewHolder alertViewHolder = null;
        int type = getItemViewType(position);
        // New row: inflate the layout for the type and store its holder as the view tag; type 2
        // gets no holder because nothing in it is filled later.
        if(view == null){
            switch (type) {
                case 0:
                    view = View.inflate(context, R.layout.notification_item_text,null);
                    textViewHolder = new TextViewHolder(this);
                    textViewHolder.title = (TextView) view.findViewById(R.id.text_title);
                    textViewHolder.image = (ImageView) view.findViewById(R.id.text_image);
                    textViewHolder.time = (TextView) view.findViewById(R.id.text_time);
                    view.setTag(textViewHolder);
                    break;
                case 1:
                    view = View.inflate(context, R.layout.notification_item_alert, null);
                    alertViewHolder = new AlertViewHolder(this);
                    alertViewHolder.title = (TextView) view.findViewById(R.id.alert);
                    alertViewHolder.time = (TextView) view.findViewById(R.id.text_time);
                    view.setTag(alertViewHolder);
                    break;
                case 2:
                    view = View.inflate(context, R.layout.notification_item_null, null);
                    break;
            }
        }else{
            // A recycled view always comes from a row of the same type, so its tag is the matching
            // holder.
            switch (type) {
                case 0:
                    textViewHolder = (TextViewHolder) view.getTag();
                    break;
                case 1:
                    alertViewHolder = (AlertViewHolder) view.getTag();
                    break;
                default:
                    break;
            }
        }

        if (view != null) {
            // A new listener is set on every call and captures the current position, so a recycled
            // view opens the item it now shows, not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // poi and note pass the notification id under the key Id; web passes the alert
                    // text as url and the title as title in a bundle; text and unknown types do
                    // nothing on tap.
                    if (notifications.get(position).getType().equals("poi")) {
                        Intent intent = new Intent(context, POIDetailsActivity_.class);
                        intent.putExtra("Id", notifications.get(position).getNotification_Id());
                        context.startActivity(intent);
                    } else if (notifications.get(position).getType().equals("note")) {
                        Intent intent = new Intent(context, TravelNoteActivity_.class);
                        intent.putExtra("Id", notifications.get(position).getNotification_Id());
                        context.startActivity(intent);
                    } else if (notifications.get(position).getType().equals("web")) {
                        Intent intent = new Intent(context, WebViewActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", notifications.get(position).getAlert());
                        bundle.putString("title", notifications.get(position).getTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // Type 2 rows have no holder and stay as inflated.
        switch (type) {
            case 0:
                textViewHolder.title.setText(notifications.get(position).getTitle());
                imageLoader.displayImage(notifications.get(position).getImg_urls(), textViewHolder.image);
                // Long.valueOf throws NumberFormatException if the time text is not a whole
                // number.
                textViewHolder.time.setText(DateFormatter.formatRelative(Long.valueOf(notifications.get(position).getTime())));
                break;
            case 1:
                alertViewHolder.title.setText(notifications.get(position).getAlert());
                alertViewHolder.time.setText(DateFormatter.formatRelative(Long.valueOf(notifications.get(position).getTime())));
                break;
        }

        return view;
    }
}
