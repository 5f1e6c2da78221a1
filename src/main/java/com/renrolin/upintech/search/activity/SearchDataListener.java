/*
 * Turns the search result map into tabs on the activity. In a fixed order, each non-empty result
 * list adds a title and a new fragment. It then posts a message to uiHandler, and
 * SearchResultHandler shows the tabs, the empty state or the network error.
 */
package com.renrolin.upintech.search.activity;

import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.search.bean.DestinationSearchBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;
import com.renrolin.upintech.search.fragment.DestinationSearchFragment;
import com.renrolin.upintech.search.fragment.EntertainmentSearchFragment;
import com.renrolin.upintech.search.fragment.FoodSearchFragment;
import com.renrolin.upintech.search.fragment.ShoppingSearchFragment;
import com.renrolin.upintech.search.fragment.SightSearchFragment;
import com.renrolin.upintech.search.fragment.TravelNoteSearchFragment;

import java.util.List;
import java.util.Map;

class SearchDataListener implements DataListener {
    final SearchResultActivity activity;

    SearchDataListener(SearchResultActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Map<String, Object> data) {
        // These keys match the ones SearchTask stores in its result; a missing key gives null,
        // which is treated like an empty list.
        List<DestinationSearchBean> destinationBeans = (List<DestinationSearchBean>) data.get("destination");
        List<NoteSearchBean> noteBeans = (List<NoteSearchBean>) data.get("note");
        List<PoiSearchResultBean> spotBeans = (List<PoiSearchResultBean>) data.get("spot");
        List<PoiSearchResultBean> foodBeans = (List<PoiSearchResultBean>) data.get("food");
        List<PoiSearchResultBean> shopBeans = (List<PoiSearchResultBean>) data.get("shop");
        List<PoiSearchResultBean> entertainingBeans = (List<PoiSearchResultBean>) data.get("entertaining");
        // tabTitles and tabFragments grow together, so index i of one matches index i of the
        // other; the fragments get none of the result data here. Example: an empty destination
        // list, spot with 3 items and food with 1 give the titles 景点 then 美食.
        if (destinationBeans != null && destinationBeans.size() > 0) {
            activity.tabTitles.add("目的地");
            DestinationSearchFragment destinationSearchFragment = new DestinationSearchFragment();
            activity.tabFragments.add(destinationSearchFragment);
        }
        if (noteBeans != null && noteBeans.size() > 0) {
            activity.tabTitles.add("游记");
            TravelNoteSearchFragment travelNoteSearchFragment = new TravelNoteSearchFragment();
            activity.tabFragments.add(travelNoteSearchFragment);
        }
        if (spotBeans != null && spotBeans.size() > 0) {
            activity.tabTitles.add("景点");
            SightSearchFragment sightSearchFragment = new SightSearchFragment();
            activity.tabFragments.add(sightSearchFragment);
        }
        if (foodBeans != null && foodBeans.size() > 0) {
            activity.tabTitles.add("美食");
            FoodSearchFragment foodSearchFragment = new FoodSearchFragment();
            activity.tabFragments.add(foodSearchFragment);
        }
        if (shopBeans != null && shopBeans.size() > 0) {
            activity.tabTitles.add("购物");
            ShoppingSearchFragment shoppingSearchFragment = new ShoppingSearchFragment();
            activity.tabFragments.add(shoppingSearchFragment);
        }
        if (entertainingBeans != null && entertainingBeans.size() > 0) {
            activity.tabTitles.add("玩乐");
            EntertainmentSearchFragment entertainmentSearchFragment = new EntertainmentSearchFragment();
            activity.tabFragments.add(entertainmentSearchFragment);
        }

        // Messages are delayed by 20 ms and handled on the looper uiHandler was built on: 0 builds
        // the pager, 2 shows the empty view. The lists are appended to and never cleared, so a
        // second call adds tabs after the first set.
        if (activity.tabTitles.size() == 0) {
            activity.uiHandler.sendEmptyMessageDelayed(2,20);
        } else {
            activity.uiHandler.sendEmptyMessageDelayed(0,20);
        }
    }

    @Override
    public void onFailure(String message) {
        // Every failure, whatever its message, becomes message 1, which hides loading and shows
        // the network error view.
        activity.uiHandler.sendEmptyMessageDelayed(1,20);

    }
}
