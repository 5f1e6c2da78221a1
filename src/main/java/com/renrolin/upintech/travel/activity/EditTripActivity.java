/*
 * Hosts the trip-editing fragment in one container, passing it the "Trip" object and a
 * non-negative "status" from the launching intent. It stays registered with the default EventBus
 * from onCreate to onDestroy, so a posted CloseEvent finishes it on the main thread. Touches fan
 * out to the registered TouchListeners: every event is reported through onTouchMove before normal
 * dispatch, and a touch no view consumed is offered to each listener in turn. Back presses step
 * back through the fragment switcher with status 4 and close the activity once nothing is left to
 * go back to.
 */
package com.renrolin.upintech.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.FragmentSwitcher;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.im.bean.CloseEvent;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.fragment.EditTripFragment;
import com.renrolin.upintech.travel.listener.TouchListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_edit_trip)
public class EditTripActivity extends BaseActivity {
    public FragmentSwitcher navigator;
    /**
     * The list is public and mutable. Its order decides which listener gets the first claim in
     * onTouchEvent.
     */
    public List<TouchListener> touchInterceptors = new ArrayList<>();
    private TripInfo trip;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Without that pairing, the bus
        // would keep this activity as a subscriber after it is destroyed.
        EventBus.getDefault().register(this); //register event
    }

    @Override
    @AfterViews
    protected void initView() {
        navigator = new FragmentSwitcher(this, R.id.edit_trip_container);
        final Intent intent = getIntent();
        if (intent != null) {
            initData(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //un-register event
    }

    @Override
    protected void initData(Intent intent) {
        trip = (TripInfo) intent.getSerializableExtra("Trip");
        // -1 marks a missing status. Status 2, for example, builds a bundle with the trip and
        // shows EditTripFragment; the trip is null if the "Trip" extra is absent. A negative
        // status only logs and leaves the container empty.
        status = intent.getIntExtra("status", -1);
        if (status >= 0) {
            Bundle b = new Bundle();
            b.putSerializable("Trip", trip);
            b.putInt("status", status);
            navigator.show(EditTripFragment.class, b, 2);
        } else {
            Logger.debug("EditTripActivity", "status less than 0");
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

    }

    private void cancelAndFinish() {
        Bundle b = new Bundle();
        b.putInt("status", 4);
        // goBack gets status 4. If it returns false, the switcher is cleared and the activity
        // finishes.
        if (!navigator.goBack(b)) {
            navigator.clear();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every listener sees every event here, including events a child view later consumes, and
        // its return value is ignored; dispatch then continues normally.
        for (TouchListener l : touchInterceptors) {
            l.onTouchMove(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only runs for events no child view consumed. The first listener that
        // returns true ends the loop and consumes the event.
        for (TouchListener l : touchInterceptors) {
            if (l.onTouchIntercept(event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * EventBus calls this on the main thread for each CloseEvent posted while the activity is
     * registered, following its onEventMainThread naming convention.
     */
    public void onEventMainThread(CloseEvent event) {
        finish();
    }
}
