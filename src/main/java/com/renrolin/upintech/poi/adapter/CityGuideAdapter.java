/*
 * Feeds an expandable list with one group per GuideBean and one child per entry in that bean's
 * guideItems array. Group rows show the guide name and an up or down arrow that matches the
 * expansion state. Child rows show an item's name, its data text and, when it has one, an image
 * loaded through the shared ImageLoader. Both kinds of row reuse recycled views through a holder
 * stored in the view tag.
 */
package com.renrolin.upintech.poi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.poi.bean.GuideBean;

import java.util.List;

public class CityGuideAdapter extends BaseExpandableListAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();

	private Context context;
	private List<GuideBean> guides;
	private LayoutInflater inflater;

	public CityGuideAdapter(Context context, List<GuideBean> guides) {
		this.context = context;
		this.guides = guides;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return guides.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The guideItems array of every guide must be non-null, otherwise reading its length
		// throws NullPointerException.
		return guides.get(groupPosition).guideItems.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return guides.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return guides.get(groupPosition).guideItems[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child reports the id 0, and because hasStableIds returns false, these ids are not
		// declared stable.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GuideGroupViewHolder holder;
        // Only a freshly inflated view gets a new holder; a recycled view gets back the holder
        // that was stored in its tag when it was first created.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi_module_guide_grop, null);
            holder = new GuideGroupViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_guide_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.check_guide_more);
            convertView.setTag(holder);
        }else {
            holder = (GuideGroupViewHolder) convertView.getTag();
        }
        holder.titleView.setText(guides.get(groupPosition).name);
        // The arrow is set on every bind, because a recycled group view may still show the other
        // expansion state.
        if (isExpanded) {
            holder.imageView.setImageResource(R.drawable.arrow_up);
        } else {
            holder.imageView.setImageResource(R.drawable.arrow_down);
        }

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GuideChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_poi_module_guide_child, null);
            holder = new GuideChildViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_sub_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.txt_content);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_pic);
            convertView.setTag(holder);
        }else {
            holder = (GuideChildViewHolder) convertView.getTag();
        }
        holder.titleView.setText(guides.get(groupPosition).guideItems[childPosition].name);
        holder.subtitleView.setText(guides.get(groupPosition).guideItems[childPosition].data);
        // TextUtils.isEmpty is true for both null and "", so a child with no img hides the image
        // view with GONE. Visibility is set in both branches because a recycled row may have been
        // hidden for an earlier child.
        if (!TextUtils.isEmpty(guides.get(groupPosition).guideItems[childPosition].img)) {
            holder.imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(guides.get(groupPosition).guideItems[childPosition].img, holder.imageView);
        }else {
            holder.imageView.setVisibility(View.GONE);
        }

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
