/*
 * Backs a suggestion list whose rows each wrap a typed result. getView reads the row's type, casts
 * its payload to a destination, note or POI bean, fills two text views and attaches a click
 * handler. Each handler builds an intent from an action string plus an "Id" extra, with a "parent"
 * title for countries and cities, and starts it through the stored context. Rows are recycled
 * through the tag-stored AutoCompleteViewHolder, so every bind must overwrite both texts and the
 * listener.
 */
package com.renrolin.upintech.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.search.bean.AutoCompleteInfoBean;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;

public class AutoCompleteWordAdapter extends BaseAdapter {
	
	/**
	 * May be null, in which case getCount reports zero. getItem and getView index it directly and
	 * need a non-null list.
	 */
	private List<AutoCompleteInfoBean> items;
	
	/**
	 * Used both to inflate rows and to start the activity picked by a click.
	 */
	Context context;
	
	public AutoCompleteWordAdapter(Context context, List<AutoCompleteInfoBean> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the bean's own type code, which getView switches on: 0 is a country, 1 a city, 2 a
	 * travel note and 3 a POI.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoCompleteViewHolder holder = null;
		// A new row inflates the layout once and stores its holder as the tag. A recycled row gets
		// its holder back from that tag.
		if(convertView == null) {
			holder = new AutoCompleteViewHolder(this);
			convertView = View.inflate(context, R.layout.auto_complete_item, null);
			holder.cnTitle = (TextView) convertView.findViewById(R.id.auto_complete_cn_text);
			holder.enTitle = (TextView) convertView.findViewById(R.id.auto_complete_en_text);
			holder.container = (LinearLayout) convertView.findViewById(R.id.auto_complete_container);
			convertView.setTag(holder);
		}else {
			holder = (AutoCompleteViewHolder) convertView.getTag();
		}
		
		final AutoCompleteInfoBean obj = (AutoCompleteInfoBean) items.get(position);
        // The listener is set again on every bind, so a recycled row does not launch the item it
        // showed before. A type outside 0 to 3 matches no case, so the recycled row keeps its
        // previous texts and listener.
        switch (getItemViewType(position)) {
        case 0: // country
        {
        	// For types 0 and 1 the payload must be a DestinationSearchBean, or the cast throws
        	// ClassCastException.
        	final DestinationSearchBean destination = (DestinationSearchBean) obj.obj;
        	holder.cnTitle.setText(destination.cn_title);
            holder.enTitle.setText(destination.en_title);
            
            holder.container.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Logger.info("AutoCompleteWordAdapter", "COUNTRY");
					// The intent carries only an action and no component, so the system resolves
					// whichever activity declares this action string.
					Intent intent = new Intent();
					intent.setAction("search.activity.CountryActivity");
					intent.putExtra("Id", destination.id);
					intent.putExtra("parent", destination.cn_title);
					context.startActivity(intent);
				}
			});
        }
        break;
        case 1: // city
        {
        	final DestinationSearchBean destination = (DestinationSearchBean) obj.obj;
        	holder.cnTitle.setText(destination.cn_title);
            holder.enTitle.setText(destination.en_title);
            
            holder.container.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Logger.info("AutoCompleteWordAdapter", "CITY");
					Intent intent = new Intent();
					intent.setAction("search.activity.CityActivity");
					intent.putExtra("parent", destination.cn_title);
					intent.putExtra("Id", destination.id);
					context.startActivity(intent);
				}
			});
        }
        break;
        case 2: // travel note
        {
        	final NoteSearchBean note = (NoteSearchBean) obj.obj;
        	holder.cnTitle.setText(note.cn_title);
            // For notes, the second line shows the nation instead of an English title.
            holder.enTitle.setText(note.nation);
            holder.container.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Logger.info("AutoCompleteWordAdapter", "NOTE");
					Intent intent = new Intent();
					intent.setAction("home.activity.TravelNoteActivity");
					intent.putExtra("Id", note.id);
					context.startActivity(intent);
				}
			});
        }
        break;
        case 3: // POI
        {
        	final PoiSearchResultBean poi = (PoiSearchResultBean) obj.obj;
        	holder.cnTitle.setText(poi.cn_title);
            holder.enTitle.setText(poi.en_title);
            
            holder.container.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Logger.info("AutoCompleteWordAdapter", "POI");
					Intent intent = new Intent();
					intent.setAction("common.activity.POIDetailsActivity");
					intent.putExtra("Id", poi.id);
					context.startActivity(intent);
				}
			});
        }
        break;
        
        }
		return convertView;
	}

}
