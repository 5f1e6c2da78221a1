/*
 * Keeps a list of TripInfo in CacheUtils under one of two keys: "trips_" plus the signed-in user's
 * id when isCurrentTrip is true, or "trips_guest" otherwise. Each change loads the whole list,
 * edits it in memory and saves the whole list back under the same key. JSON errors are printed and
 * the save is skipped.
 */
package com.renrolin.upintech.travel.data;

import android.content.Context;

import com.renrolin.upintech.common.util.CacheUtils;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.travel.bean.TripInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TripStore {

    public static void saveTrip(Context context, TripInfo trip,boolean isCurrentTrip){
        try {
            List<TripInfo> trips = loadTrips(context,isCurrentTrip);
            if(trips != null) {
                // New trips go to the front, so the newest trip is at index 0.
                trips.add(0,trip);
            }else{
                // When nothing is cached yet, the list starts with just this trip.
                trips = new ArrayList<>();
                trips.add(trip);
            }
            saveTrips(context, trips,isCurrentTrip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateTrip(Context context, TripInfo trip,boolean isCurrentTrip){
        try {
            List<TripInfo> trips = loadTrips(context,isCurrentTrip);
            // When nothing is cached, nothing is saved, so an update never adds a trip.
            if(trips != null){
                // Under the signed-in key, the trip replaces the stored trip with the same id in
                // the same position. If no id matches, the list is saved unchanged.
                if(isCurrentTrip) {
                    for(int i=0; i<trips.size(); i++){
                        TripInfo t = trips.get(i);
                        if(trip.equals(t)){
                            //Replace it with new value
                            trips.remove(i);
                            trips.add(i,trip);
                            break;
                        }
                    }
                }else{
                    // Under the guest key, the stored list is reduced to this one trip.
                    trips.clear();
                    trips.add(trip);
                }
                saveTrips(context,trips,isCurrentTrip);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The signed-in key reads UserSession.getCurrentUser(), so a user must be present when isCurrentTrip
     * is true.
     */
    public static List<TripInfo> loadTrips(Context context,boolean isCurrentTrip)throws JSONException{
        if(isCurrentTrip == true) {
            return CacheUtils.getList(context, "trips_" + UserSession.getCurrentUser().userId, TripInfo.class);
        }
        return CacheUtils.getList(context,"trips_guest",TripInfo.class);
    }

    /**
     * Overwrites the whole list stored under the key chosen as in loadTrips, so the same signed-in
     * user requirement applies.
     */
    public static void saveTrips(Context context,List<TripInfo> trips,boolean isCurrentTrip)throws JSONException{
        if(isCurrentTrip == true) {
            CacheUtils.saveList(context, trips, "trips_" + UserSession.getCurrentUser().userId);
        }else{
            CacheUtils.saveList(context, trips, "trips_guest");
        }
    }
}
