/*
 * Fetches the user's saved trips with a GET request carrying the access token. It parses each
 * element of the trips array into a TripInfo and stores the list under "Trips" in the inherited
 * result.
 */
package com.renrolin.upintech.travel.task;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * 请求服务器上的trips
 */
public class RequestExistedTripsTask extends BaseRequestTask {



    public RequestExistedTripsTask(String url, Map<String,Object> queryParams, Map<String,Object> bodyParams, DataListener listener) {
        super(url,queryParams,bodyParams,listener);
    }

    @Override
    protected void prepare() {

        // A logged-out user is only logged: no request is sent and no listener is called.
        if (!UserSession.isLoggedIn()) {
            Logger.debug("requestExistedTripInfoTask", "user no logine");

        } else {

            try {
                // No method is set on the builder, so OkHttp sends a GET.
                Request request = new Request.Builder().url(url)
                        .addHeader("x-access-token", UserSession.getCurrentUser().data_token)
                        .build();
                Response response = client.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    String responseStr = response.body().string();

                    ArrayList<TripInfo> trips = null;
            JSONArray tripsArr = JsonUtil.getJsonArray(responseStr, "trips");
            trips = new ArrayList<>();
            for (int i = 0; i < tripsArr.length(); i++) {

                // Elements that do not parse into a TripInfo are skipped, so the list can be
                // shorter than the array.
                TripInfo t = JsonMapper.fromJson(tripsArr.get(i).toString(), TripInfo.class);
                if (t != null)
                    trips.add(t);
            }

            if (trips != null)
                result.put("Trips",trips);
            else {
                Logger.info("requestExistedTripInfoTask", "trips is null");
            }
        } else {
                    // An unsuccessful reply is reported with a null message.
                    if (listener != null)
                        listener.onFailure(null);
            }

            } catch (Exception e) {
                // Network and parse errors report the exception message when a listener exists.
                e.printStackTrace();
                if (listener != null)
                    listener.onFailure(e.getMessage());
            }

        }
    }

}
