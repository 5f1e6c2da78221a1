/*
 * Updates each day of a trip on the server with one PUT request per day, sending only that day's
 * points of interest. The days come from bodyParams under "dayintrips", and each request goes to
 * the base URL plus the day's id, with the user's access token.
 */
package com.renrolin.upintech.travel.task;

import com.renrolin.upintech.common.base.BaseRequestTask;
import com.renrolin.upintech.common.callback.DataListener;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新一天行程AsyncTask
 */
public class PutDayInTripTask extends BaseRequestTask {



    public PutDayInTripTask(String url, Map<String,Object> queryParams, Map<String,Object> bodyParams, DataListener listener) {
        super(url,queryParams,bodyParams,listener);
    }

    @Override
    protected void prepare() {

        try {
            // A logged-out user gets a failure callback, when a listener exists, and no request is
            // sent.
            if (!UserSession.isLoggedIn()) {
                Logger.debug("PutDayInTripAsynTask", "user no login server");
                if (listener != null)
                    listener.onFailure("user no login server");

            } else {

               List<DayInTrip> dayInTrips = (List<DayInTrip>) bodyParams.get("dayintrips");
                String body=null;

                // Requests run one at a time. An unsuccessful reply reports a failure but the loop
                // goes on, while an IOException ends the loop at that day.
                for(int i=0;i<dayInTrips.size();i++){
                    DayInTrip t=dayInTrips.get(i);
                    Map<String, Object> resultParam = new HashMap<>();
                    resultParam.put("pois", t.pois);
                    body = JsonMapper.toJson(resultParam);
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
                    // For example, a base URL ending in /days and a day id of 42 give a URL ending
                    // in /days/42.
                    Logger.debug("PutDayInTripAsynTask","request url: "+url+"/"+t.id);
                    Request request = new Request.Builder().url(url+"/"+t.id).put(requestBody)
                            .addHeader("x-access-token", UserSession.getCurrentUser().data_token)
                            .addHeader("android-version", "1.6.0").build();

                    Response response = client.newCall(request).execute();
                    if (response != null && response.isSuccessful()) {
                        // Each success overwrites the code, so the result holds the status of the
                        // last successful day.
                        result.put("code",response.code());
                    } else {
                        if (listener != null)
                            listener.onFailure(null);
                    }
                }

            }
        }catch (IOException e){
            e.printStackTrace();
            if (listener != null)
                listener.onFailure(e.getMessage());
        }
    }

}
