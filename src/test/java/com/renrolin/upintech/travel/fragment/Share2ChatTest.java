package com.renrolin.upintech.travel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.bean.UserInfo;
import com.renrolin.upintech.common.util.UserSession;
import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.travel.activity.Share2ChatActivity_;
import com.renrolin.upintech.travel.bean.ChatUser;
import com.renrolin.upintech.travel.bean.CityInfo;
import com.renrolin.upintech.travel.bean.DayInTrip;
import com.renrolin.upintech.travel.bean.TripInfo;
import com.renrolin.upintech.travel.data.TripStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs in, saves a trip with TripStore, opens Share2ChatActivity_ with type 1 and a POI
 * as extras, then picks the first listed trip.
 */
@RunWith(RobolectricTestRunner.class)
public class Share2ChatTest {

    @After
    public void logout() {
        // Ending the session after every test keeps one test's user out of the next.
        UserSession.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a day whose only city is the given one, copied into an ArrayList because
     * Collections.singletonList cannot be changed.
     */
    static DayInTrip day(CityInfo city) {
        DayInTrip day = new DayInTrip();
        day.cities = new ArrayList<CityInfo>(Collections.singletonList(city));
        return day;
    }

    @Test
    public void aPoiIsSharedIntoTheChatOfThePickedTrip() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.token = "t";
        user.data_token = "d";
        // The session user u1 is also the trip's user_id and its only participant.
        UserSession.login(RuntimeEnvironment.getApplication(), user);
        CityInfo tokyo = new CityInfo();
        tokyo.cn_title = "东京";
        TripInfo trip = new TripInfo();
        trip.id = "t7";
        trip.cn_title = "东京五日";
        trip.conversation_id = "conv-t7";
        trip.user_id = "u1";
        trip.start_time = "1767225600000";
        trip.end_time = "1767571200000";
        trip.start_city = tokyo;
        trip.participants = new ArrayList<ChatUser>(Collections.singletonList(new ChatUser("u1", "旅行者小王", "")));
        trip.dayintrips = new ArrayList<DayInTrip>(Arrays.asList(day(tokyo), day(tokyo)));
        TripStore.saveTrip(RuntimeEnvironment.getApplication(), trip, true);

        // as the POI page starts it
        PoiBean poi = new PoiBean();
        poi.id = "p101";
        poi.cn_title = "浅草寺";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share2ChatActivity_.class)
                .putExtra("type", 1).putExtra("poi", poi);
        Activity activity = Robolectric.buildActivity(Share2ChatActivity_.class, intent).setup().get();
        // Runs queued main-looper work so the trip list has its rows before getChildAt is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list_trip_pick);
        assertEquals("东京五日", ((TextView) list.getChildAt(0).findViewById(R.id.trip_title)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The picked trip's conversation_id, the POI's id and title, and the type 1 given at start
        // must all reach ActivityIM_, and the share screen must finish.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityIM_.class.getName(), chat.getComponent().getClassName());
        assertEquals("conv-t7", chat.getStringExtra("conversation_id"));
        assertEquals("p101", chat.getStringExtra("id"));
        assertEquals("浅草寺", chat.getStringExtra("cn_title"));
        assertEquals(1, chat.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTripWithoutACityOnItsSecondDayGoesToTheChatWithTheDefaultPicture() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        UserSession.login(RuntimeEnvironment.getApplication(), user);
        CityInfo tokyo = new CityInfo();
        tokyo.cn_title = "东京";
        DayInTrip noCity = new DayInTrip();
        noCity.cities = new ArrayList<CityInfo>();
        // a trip of one day, then one whose second day has no city yet
        for (DayInTrip[] days : new DayInTrip[][] {{day(tokyo)}, {day(tokyo), noCity}}) {
            TripInfo trip = new TripInfo();
            trip.cn_title = "东京之行";
            // The chained assignment gives the trip the same start and end time.
            trip.start_time = trip.end_time = "1767225600000";
            trip.start_city = tokyo;
            trip.dayintrips = new ArrayList<DayInTrip>(Arrays.asList(days));
            TripStore.saveTrip(RuntimeEnvironment.getApplication(), trip, true);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Share2ChatActivity_.class)
                    .putExtra("type", 1).putExtra("poi", new PoiBean());
            Activity activity = Robolectric.buildActivity(Share2ChatActivity_.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) activity.findViewById(R.id.list_trip_pick);
            list.performItemClick(list.getChildAt(0), 0, 0);

            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityIM_.class.getName(), chat.getComponent().getClassName());
            // Fixed default picture expected as trip_img whichever of the two trips is used.
            assertEquals("http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg",
                    chat.getStringExtra("trip_img"));
        }
    }
}
