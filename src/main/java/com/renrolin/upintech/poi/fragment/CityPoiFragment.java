/*
 * Builds a city overview screen from the Id and parent name passed in the fragment arguments.
 * createView inflates the layout once, binds its views, hides each section and the root view, and
 * wires the more entries, grid items and note list to click handlers. With a network it shows the
 * host's empty layout, starts one SearchTask for the city record plus a destination search and a
 * note search, and starts a WOEID lookup task. Without one it shows the error layout instead.
 * CityPoiDataCallback, the WOEID task, the click listeners and the Handler's callback each receive
 * this fragment, and onClick reads destinations to open pictures or the more-results activity.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import com.renrolin.upintech.poi.activity.CityActivity;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.request.SearchTask;
import com.renrolin.upintech.search.activity.PictureActivity_;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPoiFragment extends BaseFragment {

    /**
     * Taken from the Id argument; used in the city URL and forwarded to each screen opened from
     * onClick.
     */
    private String cityId;

    /**
     * The parent argument; used as the keyword for both searches, as the YQL text and as the
     * screen title.
     */
    private String parentName;

    ImageLoader imageLoader = ImageLoader.getInstance();

    LinearLayout
            guideSection,
            attractionSection,
            shopSection,
            foodSection,
            playSection,
            noteSection;

    TextView
            guideButton,
            cnTitleText,
            enTitleText,
            addressText,
            hoursText;

    ScrollView scrollView;

    GridView
            spotGrid,
            shopGrid,
            foodGrid,
            playGrid;

    NoScrollListView noteList;

    ImageView coverImage;

    private RelativeLayout
            spotEntry,
            playEntry,
            foodEntry,
            shopEntry;

    private LinearLayout noteEmptyLayout;

    private RelativeLayout notesEntry;

    /**
     * Forwarded as tabTitle to the note list and to MorePoiInCityActivity; nothing in this class
     * adds to it.
     */
    ArrayList<String> tabTitles = new ArrayList<String>();

    /**
     * One list per grid: spot, food, shop and entertainment results.
     */
    List<PoiSearchResultBean>
            spotResults,
            foodResults,
            shopResults,
            playResults;

    List<NoteSearchBean> notes;

    HashMap<String,String> unusedMap;

    ArrayList<HashMap<String,String>> unusedList;

    /**
     * onClick calls destinations.get(0) for the cover picture and the more-results title, so it
     * must hold at least one entry before those views are clicked.
     */
    public List<DestinationDetailsBean> destinations;

    /**
     * Set just before the WOEID task starts; parentName goes into the query text exactly as given.
     */
    String yqlUrl;

    /**
     * Messages posted here run CityPoiMessageHandler, which holds this fragment, on the creating
     * thread's looper.
     */
    Handler handler = new Handler(new CityPoiMessageHandler(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Everything below runs only on the first createView; later calls return the kept rootView
        // and send no new requests.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_city_poi_overview, null);

            coverImage = (ImageView) rootView.findViewById(R.id.cover_image);
            cnTitleText = (TextView) rootView.findViewById(R.id.poi_name);
            enTitleText = (TextView) rootView.findViewById(R.id.english_name);
            hoursText = (TextView) rootView.findViewById(R.id.hours);
            addressText = (TextView) rootView.findViewById(R.id.address);

            noteEmptyLayout = (LinearLayout) rootView.findViewById(R.id.note_empty);

            spotGrid = (GridView) rootView.findViewById(R.id.attraction_grid);
            foodGrid = (GridView) rootView.findViewById(R.id.food_grid);
            playGrid = (GridView) rootView.findViewById(R.id.play_grid);
            shopGrid = (GridView) rootView.findViewById(R.id.shop_grid);

            spotEntry = (RelativeLayout) rootView.findViewById(R.id.more_attractions);
            playEntry = (RelativeLayout) rootView.findViewById(R.id.more_plays);
            foodEntry = (RelativeLayout) rootView.findViewById(R.id.more_foods);
            shopEntry = (RelativeLayout) rootView.findViewById(R.id.more_shops);

            noteSection = (LinearLayout) rootView.findViewById(R.id.note_section);
            notesEntry = (RelativeLayout) rootView.findViewById(R.id.more_notes);
            noteList = (NoScrollListView) rootView.findViewById(R.id.note_list);

            guideButton = (TextView) rootView.findViewById(R.id.guide_button);
            guideSection = (LinearLayout) rootView.findViewById(R.id.guide);
            attractionSection = (LinearLayout) rootView.findViewById(R.id.attractions);
            shopSection = (LinearLayout) rootView.findViewById(R.id.shops);
            foodSection = (LinearLayout) rootView.findViewById(R.id.foods);
            playSection = (LinearLayout) rootView.findViewById(R.id.layout_city_play);

            scrollView = (ScrollView) rootView.findViewById(R.id.view_layout);

            // All six sections start hidden and the whole root starts invisible; nothing in
            // createView shows them again.
            guideSection.setVisibility(View.GONE);
            attractionSection.setVisibility(View.GONE);
            shopSection.setVisibility(View.GONE);
            foodSection.setVisibility(View.GONE);
            playSection.setVisibility(View.GONE);
            noteSection.setVisibility(View.GONE);

            rootView.setVisibility(View.INVISIBLE);

            // Clicks on these entries go to this fragment's onClick, which tells them apart by
            // view id.
            notesEntry.setOnClickListener(this);

            spotEntry.setOnClickListener(this);
            playEntry.setOnClickListener(this);
            foodEntry.setOnClickListener(this);
            shopEntry.setOnClickListener(this);

            spotGrid.setOnItemClickListener(new CityPoiSpotItemClickListener(this));
            foodGrid.setOnItemClickListener(new CityPoiFoodItemClickListener(this));
            shopGrid.setOnItemClickListener(new CityPoiShopItemClickListener(this));
            playGrid.setOnItemClickListener(new CityPoiEntertainmentItemClickListener(this));

            noteList.setOnItemClickListener(new CityPoiNoteItemClickListener(this));

            // With no arguments, neither id is set and nothing is loaded, so the view stays
            // invisible.
            Bundle args = getArguments();
            if(args != null) {
                cityId = args.getString("Id");
                parentName = args.getString("parent");

                // The empty layout is shown before loading starts; without a network only the
                // error layout is shown and no task runs.
                if(NetworkUtil.isNetworkAvailable(context)){
                    if(context instanceof CityActivity)
                        ((CityActivity) context).showEmptyLayout();

                    loadCityData();

                    // look up the city's WOEID through the YQL geo.places table
                    yqlUrl = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D'" +
                                parentName + "'&diagnostics=true";
                    // The task is given this fragment rather than the URL, and yqlUrl is assigned
                    // before the task is created.
                    CityPoiWoeidTask woeidTask = new CityPoiWoeidTask(this);
                    woeidTask.execute();
                }else{
                    if(context instanceof CityActivity)
                        ((CityActivity) context).showErrorLayout();
                }
            }
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Sets the title to the city name and shows the add and more buttons that CityGuideFragment
     * hides.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        if(context instanceof CityActivity){
            ((CityActivity) context).setTitle(parentName);
            ((CityActivity) context).setAddButtonVisible(true);
            ((CityActivity) context).setMoreButtonVisible(true);
        }
    }

    @Override
    public void onClick(View v){
        Intent intent;
        switch (v.getId()) {
            // Opens the city's guide list through the host's fragment switcher; the cast is
            // unchecked, so the host must be CityActivity.
            case R.id.guide_button:
                Bundle bundle = new Bundle();
                bundle.putString("Id", cityId);
                ((CityActivity) context).fragmentSwitcher.show(
                    CityGuideFragment.class, bundle,
                    2);
                break;
            // Opens the travel-note list with the city id, the tab titles and the city name as
            // keyword, using the same switcher call as the guide button.
            case R.id.more_notes:
                Bundle bundle1 = new Bundle();
                bundle1.putString("Id", cityId);
                bundle1.putStringArrayList("tabTitle", tabTitles);
                bundle1.putString("keyword", parentName);
                ((CityActivity) context).fragmentSwitcher.show(
                        TravelNoteListInCityFragment.class, bundle1,
                        2);
                break;
            // Shows every image of the first destination in PictureActivity_.
            case R.id.cover_image:
                intent = new Intent(context, PictureActivity_.class);
                intent.putExtra("Picture", "All_picture");
                intent.putExtra("imgurls", destinations.get(0).image_urls);
                startActivity(intent);
                break;
            // The four more entries build the same action-based intent with the city id, the first
            // destination's cn_title and tabTitles, and differ only in beginId: attractions 0,
            // foods 1, shops 2, plays 3.
            case R.id.more_attractions:
                intent = new Intent();
                intent.setAction("search.activity.MorePoiInCityActivity");
                intent.putExtra("Id", cityId);
                intent.putExtra("title",destinations.get(0).cn_title);
                intent.putExtra("beginId",0);
                intent.putStringArrayListExtra("tabTitle",tabTitles);
                startActivity(intent);
                break;
            case R.id.more_foods:
                intent = new Intent();
                intent.setAction("search.activity.MorePoiInCityActivity");
                intent.putExtra("Id", cityId);
                intent.putExtra("title",destinations.get(0).cn_title);
                intent.putExtra("beginId",1);
                intent.putStringArrayListExtra("tabTitle",tabTitles);
                startActivity(intent);
                break;
            case R.id.more_shops:
                intent = new Intent();
                intent.setAction("search.activity.MorePoiInCityActivity");
                intent.putExtra("Id", cityId);
                intent.putExtra("title",destinations.get(0).cn_title);
                intent.putExtra("beginId",2);
                intent.putStringArrayListExtra("tabTitle",tabTitles);
                startActivity(intent);
                break;
            case R.id.more_plays:
                intent = new Intent();
                intent.setAction("search.activity.MorePoiInCityActivity");
                intent.putExtra("Id", cityId);
                intent.putExtra("title",destinations.get(0).cn_title);
                intent.putExtra("beginId",3);
                intent.putStringArrayListExtra("tabTitle",tabTitles);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one SearchTask that fetches the city URL and runs two searches keyed by parentName,
     * both from page 1: destinations of four types with size 2, and notes with size 5.
     */
    private void loadCityData(){
        /** search destination details */
        Map<String, Object> params1 = new HashMap<String, Object>();
        params1.put("page", 1);
        params1.put("size", 2);

        // Covers spot, food, shop and entertaining together, the same types the category grid
        // fragments each query on their own.
        Map<String, Object> extraParams1 = new HashMap<String, Object>();
        List<String> dest_types = new ArrayList<String>();
        dest_types.add("spot");
        dest_types.add("food");
        dest_types.add("shop");
        dest_types.add("entertaining");

        String keyword1 = parentName;
        extraParams1.put("searchQuery", keyword1);
        extraParams1.put("types", dest_types);

        /** search note results */
        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("page", 1);
        params2.put("size", 5);

        Map<String, Object> extraParams2 = new HashMap<String, Object>();
        List<String> note_types = new ArrayList<String>();
        note_types.add("note");

        String keyword2 = parentName;
        extraParams2.put("searchQuery", keyword2);
        extraParams2.put("types", note_types);

        // The city fetch and both searches share this one task and its single CityPoiDataCallback.
        SearchTask cityTask = new SearchTask("http://web.tripguide.example/cities/" + cityId, null, null, params1, extraParams1, params2, extraParams2, new CityPoiDataCallback(this));
        cityTask.execute();
    }

    /**
     * Returns the live list, not a copy; it reads null until it is assigned.
     */
    public List<DestinationDetailsBean> getDestinations() {
        return destinations;
    }
}
