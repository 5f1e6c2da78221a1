/*
 * Shows the user's trips in a pull-to-refresh list, with an empty placeholder and a create button.
 * loadData reads trips from TripStore, choosing storage by login state, and refreshList binds them
 * to a UserTripAdapter that is created once and then given each new list. requestTrips fetches a
 * logged-in user's trips through RequestExistedTripsTask with TravelDataCallback, or re-reads
 * local storage for a guest. The fragment registers with EventBus in onCreate, and in onDestroy it
 * cancels running tasks and unregisters; refreshList and updateEmptyView use views found in
 * createView, so they need it to have run first.
 */
package com.renrolin.upintech.travel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseFragment;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.ui.dialog.TwoWayDialog;
import com.renrolin.upintech.common.util.DialogUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.bean.ConvMemberEvent;
import com.renrolin.upintech.im.bean.MessageEvent;
import com.renrolin.upintech.im.bean.NewMsgEvent;
import com.renrolin.upintech.personal.activity.LoginActivity_;
import com.renrolin.upintech.travel.activity.CreateTravelActivity_;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.bean.TripStatus;
import com.renrolin.upintech.travel.task.RequestExistedTripsTask;
import com.renrolin.upintech.travel.data.TripStore;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.litepal.crud.DataSupport;

public class TravelFragment extends BaseFragment {

    private TextView createButton;

    private LinearLayout emptyView;

    private ListView tripListView;

    PtrFrameLayout refreshLayout;

    ImageLoader imageLoader;

    /**
     * This is the list being shown; while it is null and no adapter exists, refreshList creates
     * none and only the empty view appears.
     */
    List<TripInfo> trips;

    private BaseAdapter tripAdapter;

    private List<TripStatus> tripStatuses;

    /**
     * These are kept so onDestroy can cancel a task that is still running.
     */
    private AsyncTask loadTask, deleteTask;

    /**
     * Handler(Callback) binds to the looper of the creating thread, so TravelHandlerCallback runs
     * there.
     */
    Handler handler = new Handler(new TravelHandlerCallback(this));

    /**
     * This is the loading dialog that DeleteConfirmListener shows while a trip is being left.
     */
    Dialog deleteDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy confines event delivery to the
        // onEventMainThread methods to the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // cancel(true) may interrupt the task's worker thread if it is still running.
        if (loadTask != null){
            loadTask.cancel(true);
        }
        if (deleteTask != null){
            deleteTask.cancel(true);
        }
        // This ends any refresh animation still running on the layout found in createView.
        refreshLayout.refreshComplete();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        List<TripInfo> cachedTrips = null;
        try {
            // The flag passed to TripStore.loadTrips follows the login state.
            if (UserSession.isLoggedIn()) {
                cachedTrips = TripStore.loadTrips(context,true);
            } else {
                cachedTrips = TripStore.loadTrips(context,false);
            }
            // A null result or a JSONException keeps whatever trips already held.
            if (cachedTrips != null) {
                trips = cachedTrips;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<TripStatus> statuses = DataSupport.findAll(TripStatus.class);
        // Statuses are kept only when cached trips exist; otherwise tripStatuses keeps its old
        // value, even though the query still runs.
        if (cachedTrips != null && cachedTrips.size() > 0) {
            tripStatuses = statuses;
        }
        refreshList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create:
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(context, CreateTravelActivity_.class);
                    intent.putExtra("status",1);
                    startActivity(intent);
                } else {
                    // Guests may only keep a single trip; offer to log in instead
                    if (trips != null && !trips.isEmpty()) {
                        // The right button opens the login screen, and the left one only closes
                        // the dialog.
                        DialogUtils.createTwoWayDialog(context, "注意", "游客只能创建一个行程", "取消", "登陆",
                                new TwoWayDialog.CustomDialogListener() {
                                    @Override
                                    public void onClickLeftButton(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onClickRightButton(Dialog dialog) {
                                        Intent intent = new Intent(context, LoginActivity_.class);
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // A guest with no trip yet goes to the create screen with the same status
                        // extra, 1, as a logged-in user.
                        Intent intent = new Intent(context, CreateTravelActivity_.class);
                        intent.putExtra("status",1);
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Views are looked up only on the first call; later calls return the same rootView, so
        // listeners and the refresh setup are attached only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_trip, null);
            emptyView = (LinearLayout) rootView.findViewById(R.id.tv_empty_view);
            tripListView = (ListView) rootView.findViewById(R.id.lv_trip);
            refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.lot_trip);
            createButton = (TextView) rootView.findViewById(R.id.tv_create);
            imageLoader = ImageLoader.getInstance();
            deleteDialog = DialogUtils.createLoadingDialog(context, "正在删除,请稍等");
            createButton.setOnClickListener(this);
            bindItemClick();
            setupPullRefresh();
        }
        return rootView;
    }

    private void setupPullRefresh() {

        // With pull-to-refresh off, a release after pulling past 1.2 times the header height
        // starts the refresh, and the header stays visible while refreshing. Resistance 1.7 damps
        // the pull, and the two durations, in milliseconds, time the closing animations.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        // A refresh that starts is handed to TravelRefreshHandler, which is built with this
        // fragment.
        refreshLayout.setPtrHandler(new TravelRefreshHandler(this));
    }

    final void requestTrips() {

        // A logged-in user's trips come from the server asynchronously; the task is stored so
        // onDestroy can cancel it.
        if (UserSession.isLoggedIn()) {
            loadTask = new RequestExistedTripsTask("https://web.tripapp.example/trips", null, null,
                    new TravelDataCallback(this)).execute();
        } else {
            try {
                // A JSONException leaves trips unchanged, but the refresh below still ends.
                trips = TripStore.loadTrips(context,false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Guest trips are local, so the refresh ends at once.
            refreshLayout.refreshComplete();
        }
        // This runs in both paths, so a logged-in user sees the current trips before the server
        // replies.
        refreshList();
    }

    // Updates the stored status of every trip's conversation, creating missing entries
    void saveTripStatuses(List<TripInfo> trips) {
        List<TripStatus> statuses = DataSupport.findAll(TripStatus.class);
        // With no stored statuses, every trip gets a new row. Otherwise each trip's
        // conversation_id is looked up and that row's status is updated, or a new row is saved.
        // For example, stored ids {a} and trips a and b: a's row is updated and one row is added
        // for b.
        if (statuses != null && statuses.size() > 0) {
            for (int i = 0; i < trips.size(); i++) {
                TripInfo trip = trips.get(i);
                boolean find = false;
                for (int j = 0; j < statuses.size(); j++) {
                    TripStatus status = statuses.get(j);
                    // Only the first stored row with a matching conversation id is updated.
                    if (status.getConversation_id().equals(trip.conversation_id)) {
                        status.setStatus(trip.status);
                        status.save();
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    TripStatus status = new TripStatus();
                    status.setStatus(trip.status);
                    status.setConversation_id(trip.conversation_id);
                    status.save();
                }
            }
        } else {
            // An empty trips list saves nothing.
            for (TripInfo trip : trips) {
                TripStatus status = new TripStatus();
                status.setConversation_id(trip.conversation_id);
                status.setStatus(trip.status);
                status.save();
            }
        }
    }

    private void updateEmptyView() {
        // A null list counts as empty.
        if (trips == null || trips.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void bindItemClick() {
        tripListView.setOnItemClickListener(new TravelItemClickListener(this));
    }

    // Two lists are the same when they hold trips with equal ids in the same order
    boolean isSameTrips(List<TripInfo> trips1, List<TripInfo> trips2) {
        if ((trips1 != null) && (trips2 != null)) {
            // Together the two comparisons require equal sizes. For example, sizes 3 and 3 go on
            // to the id check, while 3 and 2 return false.
            if ((trips1.size() >= trips2.size()) && (trips1.size() <= trips2.size())) {
                for (int i = 0; i < trips1.size(); i++) {
                    TripInfo trip1 = trips1.get(i);
                    TripInfo trip2 = trips2.get(i);
                    // A null entry in trips2, or any id mismatch at the same index, makes the
                    // lists differ.
                    if (trip2 == null || !trip1.id.equals(trip2.id)) {
                        return false;
                    }
                }
                return true;
            }
        }
        // Reached when either list is null, including both, or when the sizes differ.
        return false;
    }

    public void onEventMainThread(MessageEvent event) {
        if (event.type == 0) {
            String conversationId = event.conversation.getConversationId();
        }
    }

    public void onEventMainThread(ConvMemberEvent event) {

    }

    final void refreshList() {

        // The adapter is created the first time trips is non-null; after that, the same adapter
        // gets each new list through setItems.
        if (tripAdapter == null && trips != null) {
            tripAdapter = new UserTripAdapter(this, context, trips);
            tripListView.setAdapter(tripAdapter);
        } else if ( tripAdapter != null){
            ((BaseListAdapter) tripAdapter).setItems(trips);
            // notifyDataSetChanged makes the ListView redraw its rows from the new list.
            tripAdapter.notifyDataSetChanged();
        }
        // The placeholder is updated on every call, including when no adapter exists yet.
        updateEmptyView();
    }

    public void onEventMainThread(NewMsgEvent event) {
        // Every new-message event redraws the whole list.
        refreshList();
    }
}
