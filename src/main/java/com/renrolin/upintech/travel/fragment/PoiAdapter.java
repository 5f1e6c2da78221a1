/*
 * Lists a day's POIs, followed by one footer row that adds a POI. Item rows are swipeable views
 * whose delete button carries the row position in its tag. PoiDeleteListener and PoiSwipeListener
 * get only the adapter, so getView refreshes that tag on every bind. Thumbnails load through the
 * fragment's imageLoader, and the thumbnail's tag remembers the URL last requested, so a recycled
 * row skips reloading the same image.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.util.DensityUtil;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.ui.SwipeListItemView;

import java.util.List;

class PoiAdapter extends BaseListAdapter<PoiInfo> {
    final EditPoiFragment fragment;

    public PoiAdapter(EditPoiFragment editPoiFragment, Context context, List list)
    {
        super(context, list);
        fragment = editPoiFragment;
    }

    // one extra row at the end for the "add" footer
    @Override
    public int getCount()
    {
        return items == null ? 1 : 1 + items.size();
    }

    /**
     * Positions inside items are POI rows (type 0) and the one after them is the footer (type 1).
     * With 3 items, positions 0-2 are type 0 and position 3 is type 1. With null items, position 0
     * is the footer.
     */
    @Override
    public int getItemViewType(int i)
    {
        return items != null && i < items.size() ? 0 : 1;
    }

    /**
     * Must equal the number of distinct types above, so ListView recycles item views and footer
     * views separately.
     */
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        int viewType = getItemViewType(i);
        if (view == null)
        {
            switch (viewType)
            {
            case 0:
            {
                PoiItemHolder holder = new PoiItemHolder();
                view = View.inflate(context, R.layout.list_item_poi_swipe, null);
                holder.thumbnail = (ImageView)view.findViewById(R.id.poi_thumbnail);
                holder.title = (TextView)view.findViewById(R.id.poi_title);
                holder.deleteButton = (TextView)view.findViewById(R.id.editListItemDelet);
                PoiInfo info = items.get(i);
                if (info.image_urls != null && info.image_urls.length > 0)
                {
                    fragment.imageLoader.displayImage(info.image_urls[0], holder.thumbnail);
                    holder.thumbnail.setTag(info.image_urls[0]);
                }
                if (info != null)
                {
                    holder.title.setText(info.cn_title);
                }
                // Both listeners receive only the adapter, so the current position travels in this
                // tag, and the recycled branch updates it.
                holder.deleteButton.setTag(Integer.valueOf(i));
                holder.deleteButton.setOnClickListener(new PoiDeleteListener(this));
                ((SwipeListItemView)view).setSwipeListener(new PoiSwipeListener(this));
                view.setTag(holder);
                break;
            }

            case 1:
            {
                FooterHolder footerHolder = new FooterHolder();
                footerHolder.container = new LinearLayout(fragment.getActivity());
                // The height is 60dp turned into pixels for this screen.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(fragment.getActivity(), 60F));
                // The add icon sits in the middle of the footer.
                footerHolder.container.setGravity(Gravity.CENTER);
                footerHolder.container.setLayoutParams(layoutParams);
                footerHolder.container.setBackgroundResource(R.drawable.carousel_border_poi);
                footerHolder.icon = new ImageView(fragment.getActivity());
                footerHolder.icon.setImageResource(R.drawable.add);
                // The icon is 25dp square, converted to pixels the same way.
                AbsListView.LayoutParams iconParams = new AbsListView.LayoutParams(DensityUtil.dip2px(fragment.getActivity(), 25F), DensityUtil.dip2px(fragment.getActivity(), 25F));
                footerHolder.icon.setLayoutParams(iconParams);
                footerHolder.container.addView(footerHolder.icon);
                view = footerHolder.container;
                // The footer's tag is its position, which is the item count when it is built.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new PoiAddListener(this));
                break;
            }

            default:
                break;
            }
        } else
        {
            // A reused view arrives with the same view type. A footer needs no rebinding, so only
            // POI rows are handled here.
            switch (viewType)
            {
            case 0:
            {
                PoiItemHolder holder = (PoiItemHolder)view.getTag();
                holder.deleteButton.setTag(Integer.valueOf(i));
                PoiInfo info = items.get(i);
                if (info.image_urls != null && info.image_urls.length > 0)
                {
                    // Comparing with the URL stored at the last load avoids restarting the same
                    // image request when the row shows the same picture.
                    String shownUrl = (String)holder.thumbnail.getTag();
                    if (!info.image_urls[0].equals(shownUrl))
                    {
                        fragment.imageLoader.displayImage(info.image_urls[0], holder.thumbnail);
                        holder.thumbnail.setTag(info.image_urls[0]);
                    }
                } else
                {
                    // With no image URL the thumbnail is cleared and its tag reset to null, so the
                    // next URL never equals the stored tag.
                    fragment.imageLoader.displayImage(null, holder.thumbnail);
                    holder.thumbnail.setTag(null);
                }
                if (info != null)
                {
                    holder.title.setText(info.cn_title);
                }
                break;
            }

            default:
                break;
            }
        }
        return view;
    }
}
