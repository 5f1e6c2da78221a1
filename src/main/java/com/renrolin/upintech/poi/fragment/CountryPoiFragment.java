/*
 * Country overview page with title, cover image, a short destination list, a hot-city grid and
 * entries leading to guides, all cities and travel notes. The first createView inflates and hides
 * the content. It reads the country id and parent name from the arguments and, when the network is
 * up, starts one CountryTask. That task fetches the country and its cities with fixed page sizes,
 * and its callback and handler receive this fragment. onClick uses the host CountryActivity's
 * fragmentSwitcher to open the guide, hot-city or note-list fragment. Each of these gets the
 * country id; the city and note fragments also get the parent name as keyword.
 */
package com.renrolin.upintech.poi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.ui.NoScrollListView;
import com.renrolin.upintech.common.util.NetworkUtil;
import com.renrolin.upintech.poi.activity.CountryActivity;
import com.renrolin.upintech.poi.adapter.HotCityAdapter;
import com.renrolin.upintech.poi.adapter.CityNoteListAdapter;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.request.CountryTask;
import com.renrolin.upintech.poi.ui.NoScrollGridView;
import com.renrolin.upintech.search.activity.PictureActivity_;
import com.renrolin.upintech.search.bean.NoteSearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryPoiFragment extends BaseFragment {

    TextView titleView;
    TextView subtitleView;
    TextView infoView;
    ImageView coverImage;

    LinearLayout contentLayout;
    LinearLayout noteLayout;
    private TextView moreNotesView;
    private RelativeLayout cityLayout;
    private RelativeLayout noteEntryLayout;
    NoScrollListView destinationList;
    NoScrollGridView destinationGrid;
    ScrollView scrollView;

    private String countryId;
    private String parentName;

    /**
     * The cover-image click reads image URLs from the first entry of this list.
     */
    List<DestinationDetailsBean> destinations;
    List<DestinationDetailsBean> hotCities;
    List<NoteSearchBean> notes;

    CityNoteListAdapter destinationAdapter;

    HotCityAdapter noteAdapter;

    ImageLoader imageLoader = ImageLoader.getInstance();

    Handler handler = new Handler(new CountryPoiHandler(CountryPoiFragment.this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_country_poi, null);

            titleView = (TextView) rootView.findViewById(R.id.country_poi_title);
            subtitleView = (TextView) rootView.findViewById(R.id.country_poi_subtitle);
            infoView = (TextView) rootView.findViewById(R.id.country_poi_info);
            coverImage = (ImageView) rootView.findViewById(R.id.country_cover_image);

            contentLayout = (LinearLayout) rootView.findViewById(R.id.country_poi_linear_layout);
            noteLayout = (LinearLayout) rootView.findViewById(R.id.navi_layout);
            moreNotesView = (TextView) rootView.findViewById(R.id.plan_more);
            cityLayout = (RelativeLayout) rootView.findViewById(R.id.country_cities_layout);
            noteEntryLayout = (RelativeLayout) rootView.findViewById(R.id.note_entry_layout);
            destinationList = (NoScrollListView) rootView.findViewById(R.id.linear_list);
            scrollView = (ScrollView) rootView.findViewById(R.id.country_poi_scroll_view);
            destinationGrid = (NoScrollGridView) rootView.findViewById(R.id.navi_grid);

            // Content, notes and the whole root start hidden while the country request runs.
            contentLayout.setVisibility(View.GONE);
            noteLayout.setVisibility(View.GONE);
            rootView.setVisibility(View.INVISIBLE);

            moreNotesView.setOnClickListener(this);
            cityLayout.setOnClickListener(this);
            noteEntryLayout.setOnClickListener(this);
            coverImage.setOnClickListener(this);
            destinationList.setOnItemClickListener(new CountryPoiNoteClickListener(CountryPoiFragment.this));
            destinationGrid.setOnItemClickListener(new CountryPoiCityClickListener(CountryPoiFragment.this));


            // The fragment must be created with arguments holding "Id" and "parent"; with no
            // bundle this line throws a NullPointerException.
            Bundle bundle=getArguments();
            countryId=bundle.getString("Id");
            parentName = bundle.getString("parent");

            // Without a network the error layout is shown and no request is made. That branch
            // casts without an instanceof check, so the host must be a CountryActivity.
            if (NetworkUtil.isNetworkAvailable(context)) {
                if (context instanceof CountryActivity) {
                    ((CountryActivity) context).showEmptyLayout();
                }
                loadCountry();
            }else {
                ((CountryActivity)context).showErrorLayout();
            }
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {


        // Each time data is loaded the host shows the country name as title and turns the more
        // button on; the guide and hot-city fragments turn it off again.
        if (context instanceof CountryActivity) {
            ((CountryActivity)context).setTitle(parentName);
            ((CountryActivity)context).setMoreButtonVisible(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        // The three navigation cases pass the same trailing 2 to fragmentSwitcher.show and differ
        // only in the target fragment and bundle.
        switch (v.getId()){
            case R.id.country_cover_image:
                Intent intent=new Intent(context, PictureActivity_.class);
                intent.putExtra("Picture","All_picture");
                // Opens the picture viewer on every image of the first destination, so
                // destinations must hold at least one entry when the cover is tapped.
                intent.putExtra("imgurls", destinations.get(0).image_urls);
                startActivity(intent);
                break;

            case R.id.plan_more:
                Bundle bundle=new Bundle();
                bundle.putString("Id",countryId);
                ((CountryActivity)context).fragmentSwitcher.show(CountryGuideFragment.class,bundle,2);
                break;

            case R.id.country_cities_layout:
                Bundle bundle1=new Bundle();
                bundle1.putString("Id",countryId);
                bundle1.putString("keyword",parentName);
                ((CountryActivity)context).fragmentSwitcher.show(HotCityFragment.class,bundle1,2);
                break;

            case R.id.note_entry_layout:
                Bundle bundle2=new Bundle();
                bundle2.putString("Id",countryId);
                bundle2.putString("keyword",parentName);
                ((CountryActivity)context).fragmentSwitcher.show(TravelNoteListInCountryFragment.class,bundle2,2);
                break;

            default:
                break;
        }

    }

    /**
     * destinationParams asks for the first 4 items and hotCityParams for the first 5.
     * searchOptions asks for items of type "note" that match the parent name. The other slots of
     * CountryTask are passed as null.
     */
    private void loadCountry(){
        Map<String,Object> destinationParams=new HashMap<>();
        destinationParams.put("page",1);
        destinationParams.put("size",4);

        Map<String,Object> hotCityParams=new HashMap<>();
        hotCityParams.put("page",1);
        hotCityParams.put("size",5);

        Map<String,Object> searchOptions=new HashMap<>();
        List<String> types=new ArrayList<>();
        types.add("note");
        searchOptions.put("searchQuery",parentName);
        searchOptions.put("types",types);

        new CountryTask(
                "http://travel-api.example/countries/" + countryId,
                "http://travel-api.example/countries/" + countryId + "/cities",
                null,
                null,
                destinationParams,
                null,
                hotCityParams,
                searchOptions,
                new CountryPoiDataCallback(CountryPoiFragment.this)
        ).execute();
    }

    /**
     * Returns the field itself, not a copy, so callers share and see later changes to the list.
     */
    public List<DestinationDetailsBean> getDestinations() {
        return destinations;
    }
}
