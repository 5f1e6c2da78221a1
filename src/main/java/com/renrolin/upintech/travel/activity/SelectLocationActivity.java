/*
 * Lists city names so the user can pick a departure or return city. initView loads the names
 * through CityDataLoader into cities and attaches a list adapter. It adds an item click listener
 * that receives both the loader and the adapter, then sets the heading from the intent's isBegin
 * flag.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.travel.data.CityDataLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_location)
public class SelectLocationActivity extends BaseActivity {

    List<String> cities = null;

    boolean hasSelection = false;
    String selectedCity = null;
    String pendingCity = null;

    @ViewById(R.id.city_list)
    ListView cityList;

    @ViewById(R.id.location_back_btn)
    ImageButton closeButton;

    boolean isBegin;

    @ViewById(R.id.hint_text)
    TextView titleText;

    @AfterViews
    @Override
    protected void initView() {
        closeButton.setOnClickListener(this);

        CityDataLoader loader = new CityDataLoader(this);
        // Names are loaded before the adapter and click listener are created, so cities is already
        // filled when they are attached.
        cities = loader.loadCityNames();

        SelectLocationAdapter adapter = new SelectLocationAdapter(this);
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(new SelectLocationItemClickListener(this, loader, adapter));

        Intent intent = this.getIntent();
        if (intent != null) {
            this.initData(intent);
        }
    }

    @Override
    protected void initData(Intent intent) {
        // A missing extra defaults to false, which gives the return-city heading.
        isBegin = intent.getBooleanExtra("isBegin", false);
        if (isBegin) {
            titleText.setText("选择你的出发城市");
        } else {
            titleText.setText("选择你的返回城市");
        }
    }

    @Override
    protected void handleResult(Intent intent) {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled, and any other click is ignored.
            case R.id.location_back_btn:
                finish();
                break;
        }
    }

}
