/*
 * Pages through the images in the "urls" argument one at a time in a ViewPager. createView
 * inflates an empty page view for each URL and hands them to BigPictureAdapter. loadData then
 * jumps to the requested page, updates the "n/total" counter and loads only that page's image
 * through Universal Image Loader. A BigPicturePageChangeListener attached to the pager is given
 * this fragment for later page changes.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.search.activity.PictureActivity;
import com.renrolin.upintech.search.adapter.BigPictureAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentBigPicture extends BaseFragment {



    ImageLoader imageLoader = ImageLoader.getInstance();
    List<View> pageViews = new ArrayList<>(); // 每张图片对应的页面视图
    ViewPager viewPager;
    TextView pageIndicator;//  显示第几张图片
    private int position;
    private Bundle arguments;
    ArrayList<String> urls;



    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_multipicture, null);
            viewPager = (ViewPager) rootView.findViewById(R.id.picLooperViewPage_news_fragment);
            pageIndicator = (TextView) rootView.findViewById(R.id.png_change_times_tv);
            viewPager.setOffscreenPageLimit(0);
            arguments = getArguments();
            urls = arguments.getStringArrayList("urls");
            // Creating one page view per URL keeps pager positions equal to url indexes, so
            // position i shows urls.get(i).
            for (int i=0;i<(urls.size());i++){
                View view = View.inflate(getActivity(),R.layout.large_pic_item,null);
                pageViews.add(view);
            }

            viewPager.setAdapter(new BigPictureAdapter(getActivity(), pageViews)); // 设置给默认的ViewPager更换图片
            viewPager.setOnPageChangeListener(new BigPicturePageChangeListener(this));
        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle arguments) {
        // "ItemId" is a zero-based page index; it must lie inside urls or get() throws. The
        // default of 0 is the first image.
        position = arguments.getInt("ItemId", 0);
        // Without a "code" argument the title is set with 200, and the count passed is 0.
        int type = arguments.getInt("code", 200);
        ((PictureActivity)getActivity()).updateTitle(type,0);
        // The counter is one-based: an ItemId of 2 with 10 pages shows 3/10.
        pageIndicator.setText(position + 1 + "/" + pageViews.size());//  显示第几张图片
        viewPager.setCurrentItem(position);
        // The image view is looked up inside the page view that createView made for this position.
        ImageView   view = (ImageView) pageViews.get(position).findViewById(R.id.big_picture_zoom_image_view);

        String url=urls.get(position);
        imageLoader.displayImage(url, view);

    }

    @Override
    public void onClick(View v) {

    }
}
