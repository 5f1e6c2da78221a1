/*
 * Shows every image URL passed in the "imgurls" argument as a list built by ImageGridAdapter,
 * which is given the hosting PictureActivity's fragmentSwitcher, and keeps the activity title
 * showing the image count.
 */
package com.renrolin.upintech.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.search.activity.PictureActivity;
import com.renrolin.upintech.search.adapter.ImageGridAdapter;

import java.util.ArrayList;

//全部图片
public class FragmentAllPicture extends BaseFragment {


    private ListView listView;
    private String[] imageUrls;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is built once and then reused, so the arguments are read only when the fragment
        // is first created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_allpicture, null);
            listView=(ListView)rootView.findViewById(R.id.allpicture_listview);
            // The arguments must hold an "imgurls" array, because its length is read just below.
            imageUrls = (String[]) getArguments().getStringArray("imgurls");
            ((PictureActivity)getActivity()).updateTitle(100,imageUrls.length);

            ArrayList<String> list=new ArrayList<>();
            for (int i=0;i<imageUrls.length;i++){
                list.add(imageUrls[i]);
            }
            listView.setAdapter(new ImageGridAdapter(getActivity(),list,((PictureActivity)getActivity()).fragmentSwitcher));

        }
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Sets the title again on each load, because createView skips its own call once the view
     * exists. The code 100 is passed for this all-pictures view.
     */
    @Override
    protected void loadData(Bundle arguments) {

        ((PictureActivity)getActivity()).updateTitle(100,imageUrls.length);
    }

    @Override
    public void onClick(View v) {

    }
}
