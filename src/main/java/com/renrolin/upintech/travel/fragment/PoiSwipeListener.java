/*
 * Tracks which swiped-open POI row in PoiAdapter is marked for deletion. Opening a row clears
 * every item's isDeleted flag, sets the flag on the opened row's PoiInfo and records the view in
 * the fragment's swipeItems. Closing undoes both for that row. Each new swipe first resets all
 * recorded views and empties swipeItems.
 */
package com.renrolin.upintech.travel.fragment;

import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.bean.PoiInfo;
import com.renrolin.upintech.travel.ui.SwipeItemListener;
import com.renrolin.upintech.travel.ui.SwipeListItemView;

import java.util.Iterator;

class PoiSwipeListener
    implements SwipeItemListener
{

    final PoiAdapter adapter;

    PoiSwipeListener(PoiAdapter poiAdapter)
    {
        adapter = poiAdapter;
    }

    @Override
    public void onItemOpen(SwipeListItemView itemView)
    {
        for (int i = 0; i < adapter.items.size(); i++)
        {
            ((PoiInfo)adapter.items.get(i)).isDeleted = false;
        }

        // The position comes from the delete button tag that PoiAdapter refreshes on each bind, so
        // it indexes items for the POI this view currently shows.
        int position = ((Integer)((PoiItemHolder)itemView.getTag()).deleteButton.getTag()).intValue();
        PoiInfo poiInfo = (PoiInfo)adapter.items.get(position);
        poiInfo.isDeleted = true;
        Logger.debug("EditPoiFragment", "pos: " + position + "," + poiInfo.cn_title);
        adapter.fragment.swipeItems.add(itemView);
    }

    @Override
    public void onItemClose(SwipeListItemView itemView)
    {
        // Only this row's flag is cleared, and other items keep theirs.
        int position = ((Integer)((PoiItemHolder)itemView.getTag()).deleteButton.getTag()).intValue();
        PoiInfo poiInfo = (PoiInfo)adapter.items.get(position);
        poiInfo.isDeleted = false;
        Logger.debug("EditPoiFragment", "pos: " + position + "," + poiInfo.cn_title);
        adapter.fragment.swipeItems.remove(itemView);
    }

    @Override
    public void onItemMenuClick(SwipeListItemView itemView)
    {
    }

    // close every other opened item before a new swipe begins
    @Override
    public void onItemSwipeStart(SwipeListItemView itemView)
    {
        for (Iterator iterator = adapter.fragment.swipeItems.iterator(); iterator.hasNext();)
        {
            SwipeListItemView openedView = (SwipeListItemView)iterator.next();
            openedView.setNormalStatus();
        }
        // Emptying the collection after the reset leaves it ready for the view that onItemOpen
        // adds next.
        adapter.fragment.swipeItems.clear();
    }

    @Override
    public void onItemSwipeEnd(SwipeListItemView itemView)
    {
    }
}
