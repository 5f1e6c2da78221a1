/*
 * Handles a tap on a trip in a share list. It fills the host fragment's bundle with the shared
 * object's data and the chosen trip's data, then opens the chat activity with those extras and
 * finishes the host activity. The bundle's "type" value decides which serialized entry is read: 6
 * reads "country", 7 "city", 1 "poi" and 2 "note". Each known case then copies the same trip
 * fields and one trip image. The bundle is fragment state that is written in place, so keys from
 * an earlier tap are overwritten, not cleared.
 */
package com.renrolin.upintech.travel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renrolin.upintech.im.activity.ActivityIM_;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.poi.bean.PoiBean;
import com.renrolin.upintech.search.bean.TravelNoteInfo;

import java.io.Serializable;

class ShareTripItemClickListener
implements AdapterView.OnItemClickListener {
    /**
     * Host fragment; its context, bundle, trips and country fields are read and written here.
     */
    final Share2ChatGroupFragment fragment;

    ShareTripItemClickListener(Share2ChatGroupFragment share2ChatGroupFragment) {
        this.fragment = share2ChatGroupFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.context, ActivityIM_.class);
        // getInt returns 0 when "type" is missing, and 0 matches no case, so nothing is added and
        // the bundle goes out as it came.
        switch (this.fragment.bundle.getInt("type")) {
            default: {
                break;
            }
            case 6: {
                // The country is also kept on the fragment field. A null "country" entry throws
                // NullPointerException at the id read on the next lines.
                this.fragment.country = (DestinationDetailsBean)this.fragment.bundle.getSerializable("country");
                // Writes back the same type value that picked this case.
                this.fragment.bundle.putInt("type", 6);
                this.fragment.bundle.putString("id", this.fragment.country.id);
                this.fragment.bundle.putString("cn_title", this.fragment.country.cn_title);
                // The first image is used when there is one; a null or empty array falls back to a
                // fixed default image address.
                if (this.fragment.country.image_urls != null && this.fragment.country.image_urls.length != 0) {
                    this.fragment.bundle.putString("img_url", this.fragment.country.image_urls[0]);
                } else {
                    this.fragment.bundle.putString("img_url", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                }
                // position is used as an index into fragment.trips, so the list rows must line up
                // with that list. Every key below reads the same trip.
                this.fragment.bundle.putString("Title", this.fragment.trips.get(position).cn_title);
                this.fragment.bundle.putString("TripId", this.fragment.trips.get(position).id);
                this.fragment.bundle.putString("conversation_id", this.fragment.trips.get(position).conversation_id);
                this.fragment.bundle.putString("owner_id", this.fragment.trips.get(position).user_id);
                // participants is cast to Serializable to suit putSerializable; a list type that
                // is not Serializable throws ClassCastException here.
                this.fragment.bundle.putSerializable("member", (Serializable)this.fragment.trips.get(position).participants);
                // The trip image is taken from the first city of dayintrips index 1. If the trip
                // has fewer than two day entries or that entry has no city, the default is used.
                if (this.fragment.trips.get(position).dayintrips.size() > 1 && this.fragment.trips.get(position).dayintrips.get(1).cities.size() > 0 && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls != null && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls.length != 0) {
                    this.fragment.bundle.putString("trip_img", this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls[0]);
                    break;
                }
                // Reached only when the check above fails, because the success branch breaks
                // first.
                this.fragment.bundle.putString("trip_img", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                break;
            }
            case 7: {
                // Same steps as the country case, but the object comes from "city" into a local
                // variable and is not stored on the fragment.
                DestinationDetailsBean city = (DestinationDetailsBean)this.fragment.bundle.getSerializable("city");
                this.fragment.bundle.putInt("type", 7);
                this.fragment.bundle.putString("id", city.id);
                this.fragment.bundle.putString("cn_title", city.cn_title);
                if (city.image_urls != null && city.image_urls.length != 0) {
                    this.fragment.bundle.putString("img_url", city.image_urls[0]);
                } else {
                    this.fragment.bundle.putString("img_url", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                }
                this.fragment.bundle.putString("Title", this.fragment.trips.get(position).cn_title);
                this.fragment.bundle.putString("TripId", this.fragment.trips.get(position).id);
                this.fragment.bundle.putString("conversation_id", this.fragment.trips.get(position).conversation_id);
                this.fragment.bundle.putString("owner_id", this.fragment.trips.get(position).user_id);
                this.fragment.bundle.putSerializable("member", (Serializable)this.fragment.trips.get(position).participants);
                // Same check as the country case: at least two day entries, a city in entry 1, and
                // a non-empty image array on that city.
                if (this.fragment.trips.get(position).dayintrips.size() > 1 && this.fragment.trips.get(position).dayintrips.get(1).cities.size() > 0 && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls != null && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls.length != 0) {
                    this.fragment.bundle.putString("trip_img", this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls[0]);
                    break;
                }
                this.fragment.bundle.putString("trip_img", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                break;
            }
            case 1: {
                // Reads "poi" and otherwise follows the city case.
                PoiBean poi = (PoiBean)this.fragment.bundle.getSerializable("poi");
                this.fragment.bundle.putInt("type", 1);
                this.fragment.bundle.putString("id", poi.id);
                this.fragment.bundle.putString("cn_title", poi.cn_title);
                if (poi.image_urls != null && poi.image_urls.length != 0) {
                    this.fragment.bundle.putString("img_url", poi.image_urls[0]);
                } else {
                    this.fragment.bundle.putString("img_url", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                }
                this.fragment.bundle.putString("Title", this.fragment.trips.get(position).cn_title);
                this.fragment.bundle.putString("TripId", this.fragment.trips.get(position).id);
                this.fragment.bundle.putString("conversation_id", this.fragment.trips.get(position).conversation_id);
                this.fragment.bundle.putString("owner_id", this.fragment.trips.get(position).user_id);
                this.fragment.bundle.putSerializable("member", (Serializable)this.fragment.trips.get(position).participants);
                if (this.fragment.trips.get(position).dayintrips.size() > 1 && this.fragment.trips.get(position).dayintrips.get(1).cities.size() > 0 && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls != null && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls.length != 0) {
                    this.fragment.bundle.putString("trip_img", this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls[0]);
                    break;
                }
                this.fragment.bundle.putString("trip_img", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                break;
            }
            case 2: {
                // Reads "note". Its image_urls is a List, so emptiness is checked with size() and
                // the first image is taken with get(0).
                TravelNoteInfo note = (TravelNoteInfo)this.fragment.bundle.getSerializable("note");
                this.fragment.bundle.putInt("type", 2);
                this.fragment.bundle.putString("id", note.id);
                this.fragment.bundle.putString("cn_title", note.cn_title);
                if (note.image_urls != null && note.image_urls.size() != 0) {
                    this.fragment.bundle.putString("img_url", note.image_urls.get(0));
                } else {
                    this.fragment.bundle.putString("img_url", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
                }
                this.fragment.bundle.putString("Title", this.fragment.trips.get(position).cn_title);
                this.fragment.bundle.putString("TripId", this.fragment.trips.get(position).id);
                this.fragment.bundle.putString("conversation_id", this.fragment.trips.get(position).conversation_id);
                this.fragment.bundle.putString("owner_id", this.fragment.trips.get(position).user_id);
                this.fragment.bundle.putSerializable("member", (Serializable)this.fragment.trips.get(position).participants);
                if (this.fragment.trips.get(position).dayintrips.size() > 1 && this.fragment.trips.get(position).dayintrips.get(1).cities.size() > 0 && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls != null && this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls.length != 0) {
                    this.fragment.bundle.putString("trip_img", this.fragment.trips.get(position).dayintrips.get(1).cities.get(0).image_urls[0]);
                    break;
                }
                // This is the last case, so no break is needed after the default trip image.
                this.fragment.bundle.putString("trip_img", "http://pic.mmfile.net/2014/01/67ddb4c0867e1424b4c82337a80be4d0b92613a470612-d86mCI.jpg");
            }
        }
        // The extras are attached after the switch so that they carry every key it wrote.
        intent.putExtras(this.fragment.bundle);
        this.fragment.startActivity(intent);
        // The host activity is finished only if the fragment is still attached to one.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
