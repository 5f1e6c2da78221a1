/*
 * Lets the user pick cities of one country from a list, with the picked ones shown in a horizontal
 * strip. The city list comes from CacheUtils under the country id or, on a cache miss, from the
 * server through CityListCallback behind a loading dialog. selectedCities and removedCities are
 * shared with the adapters and listeners, which change them and toggle Next through
 * setNextEnabled. OK sends back the selection minus removedCities, and Next sends the whole
 * selection with "selected" set to true.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.ui.HorizontalListView;
import com.renrolin.upintech.common.util.CacheUtils;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.HttpUtils;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.travel.activity.AddPoi2TripActivity;
import com.renrolin.upintech.travel.activity.CreateTravelActivity;
import com.renrolin.upintech.travel.activity.EditTripActivity;
import com.renrolin.upintech.travel.bean.CityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SelectCityFragment extends BaseFragment {
    private FragmentSwitcher fragmentHost;
    Handler handler = new Handler(new SelectCityHandlerCallback(this));
    private ListView cityListView;
    private ImageView confirmButton;
    private TextView nextText;
    private ImageButton closeButton;
    BaseAdapter cityAdapter;
    List<CityInfo> cities;
    private String countryId;
    /**
     * Only 1 or 2 let initData go on; it is sent back unchanged in both result bundles.
     */
    private int status;
    List<CityInfo> selectedCities = new ArrayList<>();
    /**
     * Cities marked for removal; OK drops them from selectedCities by equality.
     */
    List<CityInfo> removedCities = new ArrayList<>();
    private HorizontalListView selectedCityList;
    BaseAdapter selectedAdapter;
    Dialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The navigator comes from whichever of the three host activities is attached. Any other
        // host leaves fragmentHost null, so OK and Next do nothing, while close still finishes the
        // activity.
        Activity parentActivity = getActivity();
        if (parentActivity instanceof CreateTravelActivity) {
            this.fragmentHost = ((CreateTravelActivity) getActivity()).navigator;
        } else if (parentActivity instanceof EditTripActivity) {
            this.fragmentHost = ((EditTripActivity) getActivity()).navigator;
        } else if (activity instanceof AddPoi2TripActivity) {
            this.fragmentHost = ((AddPoi2TripActivity) activity).navigator;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fgm_select_city, null);
            cityListView = (ListView) rootView.findViewById(R.id.lstCity);
            selectedCityList = (HorizontalListView) rootView.findViewById(R.id.lvHorizontal);
            closeButton = (ImageButton) rootView.findViewById(R.id.btnCancel);
            nextText = (TextView) rootView.findViewById(R.id.tvNext);
            confirmButton = (ImageView) rootView.findViewById(R.id.btnOK);
            loadingDialog = DialogUtils.createLoadingDialog(context, "正在加载数据中,请稍等");
            nextText.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            bindItemClick();
        }
        // These run on every createView call, so the list is reloaded and Next disabled each time.
        loadCities();
        refreshSelectedAdapter();
        refreshCityAdapter();
        setNextEnabled(false);
        return rootView;
    }

    final void refreshSelectedAdapter() {
        if (selectedAdapter == null) {
            // Created once over selectedCities itself, so changes to that list show after
            // notifyDataSetChanged.
            selectedAdapter = new BottomCityAdapter(this, getActivity(), selectedCities);
            selectedCityList.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    final void refreshCityAdapter() {
        if (cityAdapter == null) {
            // The list adapter is made only once cities has entries; until then cityListView has
            // none, and later calls try again.
            if (this.cities != null && this.cities.size() > 0) {
                cityAdapter = new CityListAdapter(this, getActivity(), cities);
                cityListView.setAdapter(cityAdapter);
            }
        } else {
            ((BaseListAdapter) cityAdapter).setItems(this.cities);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void bindItemClick() {
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }

    @Override
    protected void initData(Bundle bundle) {
        // Example: status 0 stores countryId and status, then returns with the selection
        // untouched; 1 and 2 differ only in the debug log.
        if (bundle != null) {
            countryId = (String) bundle.get("CountryId");
            status = bundle.getInt("status");
            switch (status) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    return;
            }
            if (status == 2) {
                Logger.debug("SelectCityFragment", "status: Add_City");
            }
            if (status == 1) {
                Logger.debug("SelectCityFragment", "status: CreatedTrip");
            }
            // A passed selection replaces selectedCities and empties removedCities; without one,
            // both stay as they were.
            List<CityInfo> selected = (List) bundle.get("SelectedCity");
            if (selected != null) {
                selectedCities.clear();
                removedCities.clear();
                selectedCities.addAll(selected);
            }
        }
    }

    @Override
    protected void loadData(Bundle bundle) {

    }

    private void loadCities() {
        List<CityInfo> cities = null;
        try {
            // The cache is keyed by countryId; a JSONException is printed and handled like a miss,
            // which shows the dialog and fetches.
            cities = CacheUtils.getList(context, countryId, CityInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (cities != null) {
            this.cities = cities;
        } else {
            loadingDialog.show();
            fetchCities(countryId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                this.getActivity().finish();
                if (this.fragmentHost != null) {
                    this.fragmentHost.clear();
                }
                break;
            case R.id.btnOK:
                if (this.fragmentHost != null) {
                    // removeAll edits selectedCities in place before it is sent, dropping every
                    // entry equal to one in removedCities.
                    selectedCities.removeAll(removedCities);
                    Bundle data = new Bundle();
                    data.putInt("status", status);
                    data.putSerializable("SelectedCity", (Serializable) selectedCities);
                    this.fragmentHost.goBack(data);
                }
                break;
            case R.id.tvNext:
                if (this.fragmentHost != null) {
                    Bundle data = new Bundle();
                    // Next skips the removal step and adds "selected" set to true.
                    data.putSerializable("SelectedCity", (Serializable) selectedCities);
                    data.putInt("status", status);
                    data.putBoolean("selected", true);
                    this.fragmentHost.goBack(data);
                }
                break;
        }
    }

    private void fetchCities(String countryId) {
        // countryId goes into the URL path and is also handed to the callback.
        String url = "http://web.travelapp.example/countries/" + countryId + "/cities";
        HttpUtils.getWithoutHeaders(url, null, new CityListCallback(this, countryId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removedCities is emptied here, but selectedCities is kept.
        if (cities != null) {
            cities.clear();
        }
        if (removedCities != null) {
            removedCities.clear();
        }
    }

    /**
     * Clickability decides whether taps reach onClick; the disabled state uses plain gray text.
     */
    public void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextText.setClickable(true);
            nextText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            nextText.setClickable(false);
            nextText.setTextColor(Color.GRAY);
        }
    }
}
