/*
 * Map tab of POIDetailsActivity. It only inflates a layout and wires no data or listeners; on each
 * resume it calls the host's setCollectText with false and an empty string.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.poi.activity.POIDetailsActivity;

public class MapFragment extends BaseFragment {


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // A new view is inflated on every call, unlike the sibling fragments that keep rootView.
        return inflater.inflate(R.layout.fragment_poi_map,null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        ((POIDetailsActivity)getActivity()).setCollectText(false,"");
    }
}
