/*
 * Shows POI search results as rows with an image, two titles and a check mark, and lets each tap
 * add a result to, or remove it from, the POI list of one selected group. groups holds one list
 * per group and selectedIndex picks the one being edited. selectedIds mirrors the ids in that
 * list, so getView can show check marks without scanning it. Switching groups goes through
 * selectGroup, which resets selectedIndex and selectedIds together.
 */
package com.renrolin.upintech.travel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.travel.bean.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Ids of the selected group's POIs; selectGroup rebuilds this list and every row tap updates
     * it.
     */
    List<String> selectedIds;
    List<PoiSearchResultBean> results;
    List<List<PoiInfo>> groups;
    private ImageLoader imageLoader;
    /**
     * Holds the POI added by the last tap; each add creates a new object.
     */
    PoiInfo selectedPoi;
    int selectedIndex;
    
    public SearchPoiAdapter(final Context context, final List<List<PoiInfo>> groups, final List<PoiSearchResultBean> results) {
        this.selectedIds = new ArrayList<String>();
        this.imageLoader = ImageLoader.getInstance();
        this.selectedIndex = 0;
        this.context = context;
        this.results = results;
        this.groups = groups;
    }
    
    /**
     * Replaces the groups reference as well as the index. Example: if group 1 holds POIs with ids
     * a and b, then after selectGroup(1, groups) selectedIds is [a, b] and the rows with those ids
     * show checked.
     */
    public void selectGroup(final int groupIndex, final List<List<PoiInfo>> groups) {
        this.selectedIndex = groupIndex;
        this.groups = groups;
        // An empty group gets a fresh id list rather than a cleared one; either way no row shows
        // checked.
        if (this.groups.get(groupIndex).isEmpty()) {
            this.selectedIds = new ArrayList<String>();
        }
        else {
            this.selectedIds.clear();
            for (int i = 0; i < this.groups.get(groupIndex).size(); ++i) {
                this.selectedIds.add(this.groups.get(groupIndex).get(i).id);
            }
        }
    }
    
    public int getCount() {
        // A null results list is shown as no rows, but getItem and getView read results without
        // this check.
        if (this.results != null) {
            return this.results.size();
        }
        return 0;
    }
    
    public Object getItem(final int position) {
        return this.results.get(position);
    }
    
    public long getItemId(final int position) {
        return position;
    }
    
    /**
     * Rows are recycled with a SearchPoiViewHolder stored as the view's tag, so child views are
     * looked up once per inflated row.
     */
    public View getView(final int position, View currentView, final ViewGroup parent) {
        SearchPoiViewHolder holder;
        if (currentView == null) {
            currentView = View.inflate(this.context, R.layout.item_travel_module_select_poi, null);
            holder = new SearchPoiViewHolder(this);
            holder.image = (RoundedImageView)currentView.findViewById(R.id.img_poi_select);
            holder.cnTitleView = (TextView)currentView.findViewById(R.id.txt_cnTitle);
            holder.enTitleView = (TextView)currentView.findViewById(R.id.txt_enTitle);
            holder.checkedView = (TextView)currentView.findViewById(R.id.check_select);
            currentView.setTag((Object)holder);
        }
        else {
            holder = (SearchPoiViewHolder)currentView.getTag();
        }
        // Results with no image URLs clear whatever image the recycled row showed.
        if (this.results.get(position).image_urls.length > 0) {
            this.imageLoader.displayImage(this.results.get(position).image_urls[0], holder.image);
        }
        else {
            this.imageLoader.displayImage(null, holder.image);
        }
        holder.cnTitleView.setText(this.results.get(position).cn_title);
        holder.enTitleView.setText(this.results.get(position).en_title);
        // Checked state comes from selectedIds, not from the recycled view, so a reused row shows
        // the state of its new result.
        if (this.selectedIds.contains(this.results.get(position).id)) {
            holder.checkedView.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkedView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind because the row may now show a different position; it
        // captures this call's holder and position.
        currentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The check mark's visibility serves as the toggle state, so it must match
                // selectedIds whenever the row is bound.
                if (holder.checkedView.getVisibility() == View.VISIBLE) {
                    holder.checkedView.setVisibility(View.GONE);
                    // Removes the id from selectedIds and drops the group entries with the same
                    // id, keeping the two in step.
                    SearchPoiAdapter.this.selectedIds.remove(SearchPoiAdapter.this.results.get(position).id);
                    for (int i = 0; i < SearchPoiAdapter.this.groups.get(SearchPoiAdapter.this.selectedIndex).size(); ++i) {
                        if (SearchPoiAdapter.this.results.get(position).id.equals(SearchPoiAdapter.this.groups.get(SearchPoiAdapter.this.selectedIndex).get(i).id)) {
                            SearchPoiAdapter.this.groups.get(SearchPoiAdapter.this.selectedIndex).remove(i);
                        }
                    }
                }
                else {
                    holder.checkedView.setVisibility(View.VISIBLE);
                    // Adding copies the result's id, titles and image URLs into a new PoiInfo
                    // appended to the selected group, because group entries are PoiInfo objects,
                    // not search result beans.
                    SearchPoiAdapter.this.selectedIds.add(SearchPoiAdapter.this.results.get(position).id);
                    SearchPoiAdapter.this.selectedPoi = new PoiInfo();
                    SearchPoiAdapter.this.selectedPoi.setId(SearchPoiAdapter.this.results.get(position).id);
                    // Each title is set from its own field.
                    SearchPoiAdapter.this.selectedPoi.setEn_title(SearchPoiAdapter.this.results.get(position).en_title);
                    SearchPoiAdapter.this.selectedPoi.setCn_title(SearchPoiAdapter.this.results.get(position).cn_title);
                    SearchPoiAdapter.this.selectedPoi.setImage_urls(SearchPoiAdapter.this.results.get(position).image_urls);
                    SearchPoiAdapter.this.groups.get(SearchPoiAdapter.this.selectedIndex).add(SearchPoiAdapter.this.selectedPoi);
                }
            }
        });
        return currentView;
    }
}
