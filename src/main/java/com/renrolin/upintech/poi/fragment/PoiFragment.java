/*
 * Details page for one point of interest, with cover image, name, info rows, a grid of nearby POIs
 * and the latest comment. createView registers with EventBus. On first inflation it also binds all
 * views, hides the root and the comment block, and wires clicks for map, website, cover and
 * comments. It then reads the "Id" argument and starts one PoiDetailsTask, whose callback and
 * handler receive this fragment. The website, cover and comment handlers and getType read
 * pois.get(0), so they need the details loaded first. CommentEvent posts redraw the comment block,
 * and onDestroy unregisters from EventBus.
 */
package com.renrolin.upintech.poi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.activity.WriteCommentActivity_;
import com.renrolin.upintech.common.adapter.CommentPictureAdapter;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.bean.Comments;
import com.renrolin.upintech.common.ui.CommentStarView;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.poi.activity.POIDetailsActivity;
import com.renrolin.upintech.poi.bean.CommentEvent;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.poi.bean.SurroundPOIBean;
import com.renrolin.upintech.poi.request.PoiDetailsTask;
import com.renrolin.upintech.poi.ui.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiFragment extends BaseFragment {

    private String geoQueryUrl = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D'深圳'&diagnostics=true";

    RoundedImageView avatar;
    TextView authorView;
    TextView dateView;
    RelativeLayout noCommentLayout;
    RelativeLayout commentLayout;
    CommentStarView starView;
    TextView commentContentView;
    RecyclerView commentPictureList;
    TextView moreCommentsView;
    ImageView coverImage;
    TextView nameView;
    NoScrollGridView photoGrid;

    private Button mapButton;
    private Button favoriteButton;

    ScrollView scrollView;

    RelativeLayout priceLayout;
    RelativeLayout addressLayout;
    RelativeLayout phoneLayout;
    RelativeLayout websiteLayout;
    RelativeLayout openTimeLayout;

    TextView priceView;
    TextView phoneView;
    TextView addressView;
    TextView websiteView;
    TextView openTimeView;

    Context context;

    private final int TAB_INFO=0;
    private final int TAB_MAP=1;
    private final int TAB_COMMENT=2;

    String poiId;

    /**
     * Public list; index 0 is the POI read by the click handlers, getType and getPois callers.
     */
    public List<PoiBean> pois = new ArrayList<>();
    List<Comments> comments = new ArrayList<>();
    List<SurroundPOIBean> surroundPois = new ArrayList<>();


    Map<String,Object> requestParams = new HashMap<>();

    ImageLoader imageLoader = ImageLoader.getInstance();

    Handler handler = new Handler(new PoiFragmentHandler(PoiFragment.this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_poi, null);

            photoGrid = (NoScrollGridView) rootView.findViewById(R.id.country_poi_grid_view);

            priceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
            addressLayout = (RelativeLayout) rootView.findViewById(R.id.address_layout);
            phoneLayout = (RelativeLayout) rootView.findViewById(R.id.phone_layout);
            websiteLayout = (RelativeLayout) rootView.findViewById(R.id.website_layout);
            openTimeLayout = (RelativeLayout) rootView.findViewById(R.id.opentime_layout);

            priceView = (TextView) rootView.findViewById(R.id.price_text_view);
            phoneView = (TextView) rootView.findViewById(R.id.phone_text_view);
            addressView = (TextView) rootView.findViewById(R.id.address_text_view);
            websiteView = (TextView) rootView.findViewById(R.id.website_text_view);
            openTimeView = (TextView) rootView.findViewById(R.id.open_time_text_view);

            coverImage = (ImageView) rootView.findViewById(R.id.picture_collection_image_view);
            nameView = (TextView) rootView.findViewById(R.id.store_name_tv);

            mapButton = (Button) rootView.findViewById(R.id.map_button);
            favoriteButton = (Button) rootView.findViewById(R.id.favorite_button);

            commentPictureList = (RecyclerView) rootView.findViewById(R.id.comment_image_list);
            moreCommentsView = (TextView) rootView.findViewById(R.id.more_comment_tv);

            dateView = (TextView) rootView.findViewById(R.id.comment_date_text);
            authorView = (TextView) rootView.findViewById(R.id.username_text);
            commentContentView = (TextView) rootView.findViewById(R.id.comment_content_text);
            avatar = (RoundedImageView) rootView.findViewById(R.id.preview_pic);
            commentLayout = (RelativeLayout) rootView.findViewById(R.id.first_comment_layout);
            starView = (CommentStarView) rootView.findViewById(R.id.start_layout);
            noCommentLayout = (RelativeLayout) rootView.findViewById(R.id.not_have_comment_tv_layout);

            scrollView = (ScrollView) rootView.findViewById(R.id.poi_scroll_view);

            // The root and the first-comment block start hidden while the details request runs.
            rootView.setVisibility(View.INVISIBLE);
            commentLayout.setVisibility(View.INVISIBLE);

            context = getActivity();

            // Shows MapFragment with an empty bundle; the cast requires POIDetailsActivity as
            // host.
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                        ((POIDetailsActivity)context).fragmentSwitcher.show(MapFragment.class, bundle, 2);
                }
            });

            websiteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The url extra is set only when the POI has a website, while the title is
                    // always passed; the web page is opened through an implicit action string.
                    if (!TextUtils.isEmpty(pois.get(0).website)){
                        bundle.putString("url",pois.get(0).website);
                    }
                    bundle.putString("title",pois.get(0).cn_title);
                    Intent intent = new Intent();
                    intent.setAction("common.activity.WebViewActivity");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Opens the picture viewer through an implicit action, with every image URL of
                    // the loaded POI.
                    intent.setAction("android.upintech.search.activity.PictureActivity");
                    intent.putExtra("Picture","All_picture");
                    intent.putExtra("imgurls", pois.get(0).image_urls);
                    startActivity(intent);
                }
            });

        moreCommentsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link text doubles as state. After onEventMainThread sets it to "查看更多", the
                // link opens the full comment list. Before that, logged-in users get the comment
                // editor and everyone else gets the login screen.
                if (moreCommentsView.getText().equals("查看更多")) {
                    Intent intent = new Intent();
                    intent.setAction("common.activity.CommentActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("Id", poiId);
                    bundle.putString("type", getType());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (UserSession.isLoggedIn()) {

                    Bundle bundle = new Bundle();
                    bundle.putString("Id", poiId);
                    bundle.putString("type", getType());
                    Intent intent = new Intent(context, WriteCommentActivity_.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });

        photoGrid.setOnItemClickListener(new SurroundPoiClickListener(PoiFragment.this));

        // These lines still sit inside the rootView null check, so the id is read and details are
        // requested only on first inflation; a non-String "Id" throws ClassCastException.
        poiId = (String) getArguments().get("Id");
        loadPoiDetails();

        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Asks for page 1 with size 1 and the POI id as typeId; the id is also part of the details
     * URL.
     */
    private void loadPoiDetails(){
        Map<String ,Object> params=new HashMap<>();
        params.put("page",1);
        params.put("size",1);
        params.put("typeId",poiId);
        new PoiDetailsTask(
                "https://travel-api.example/pois/" + poiId,
                null,
                params,
                null,
                new PoiDataCallback(PoiFragment.this)
        ).execute();
    }


    /**
     * EventBus订阅
     */
    public void onEventMainThread(CommentEvent event) {

        // Only type 0 events that carry a comment change the view; any other event is ignored.
        if (event.type == 0) {
            if (event.comment != null) {

                // Clearing first keeps comments holding just the newest comment, at index 0.
                comments.clear();
                comments.add(event.comment);

                authorView.setText(comments.get(0).uName);
                // The date must be a decimal long string; parseLong throws NumberFormatException
                // on anything else.
                dateView.setText(DateFormatter.format(Long.valueOf(Long.parseLong(comments.get(0).date)), "yyyy-MM-dd"));
                commentContentView.setText(comments.get(0).content);

                ImageLoader.getInstance().displayImage(comments.get(0).uImg, avatar);

                // 分数大于5时按十分制减半显示星级
                if (Integer.parseInt(comments.get(0).score) > 5) {
                    starView.setStarState(Integer.parseInt(comments.get(0).score) / 2);
                } else {
                    starView.setStarState(Integer.parseInt(comments.get(0).score));
                }

                // Comment pictures go into a horizontal list; a comment without pictures hides the
                // list.
                if (comments.get(0).image_urls != null && comments.get(0).image_urls.length > 0) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    commentPictureList.setLayoutManager(linearLayoutManager);
                    CommentPictureAdapter commentPictureAdapter = new CommentPictureAdapter(context, comments.get(0).image_urls);
                    commentPictureList.setAdapter(commentPictureAdapter);
                } else {
                    commentPictureList.setVisibility(View.GONE);
                }
                commentLayout.setVisibility(View.VISIBLE);
                noCommentLayout.setVisibility(View.GONE);
                // Setting this text makes the link open the comment list instead of the editor or
                // login.
                moreCommentsView.setText("查看更多");
            }
        }
    }

    /**
     * Reads the type of the first loaded POI, so it throws IndexOutOfBoundsException before the
     * details arrive.
     */
    public String getType(){
        return pois.get(0).type;
    }

    public List<PoiBean> getPois(){
        return pois;
    }

    /**
     * Pairs with the register call in createView, so no events reach this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
    }
}
