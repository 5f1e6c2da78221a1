/*
 * Applies the fragment's handler messages to its views. Message 0 carries the city data map in the
 * form CityPoiDataCallback sends it. Its lists are stored on the fragment, and the header is
 * filled from the first destination. Each non-empty section then gets its adapter and tab title.
 * Message 1, a null map or missing destinations show the activity's error layout instead. Message
 * 2 scrolls to the top, 3 shows a temperature line built from the entry the weather task sends,
 * and 4 hides that line; every message ends with a scroll to the top.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrolin.upintech.poi.activity.CityActivity;
import com.renrolin.upintech.poi.adapter.CityNoteListAdapter;
import com.renrolin.upintech.poi.adapter.CityPlayAdapter;
import com.renrolin.upintech.poi.bean.DestinationDetailsBean;
import com.renrolin.upintech.search.bean.NoteSearchBean;
import com.renrolin.upintech.search.bean.PoiSearchResultBean;

import java.util.List;
import java.util.Map;

class CityPoiMessageHandler implements Handler.Callback
{
   final CityPoiFragment fragment;

   CityPoiMessageHandler(final CityPoiFragment f)
   {
      fragment = f;
   }

   @Override
   public boolean handleMessage(final Message m)
   {
      switch (m.what)
      {
         case 0:
         {
            // A success with a null map is treated like a failure: the content is hidden and the
            // error layout is shown.
            if (m.obj == null)
            {
               fragment.rootView.setVisibility(View.GONE);
               ((CityActivity) fragment.context).hideEmptyLayout();
               ((CityActivity) fragment.context).showErrorLayout();
            }
            else
            {
               // Each list is read by its map key and kept on the fragment, where the item click
               // listeners later index into it by tap position. A missing key leaves that field
               // null.
               final Map<String, Object> p_map = (Map<String, Object>) m.obj;
               fragment.notes = (List<NoteSearchBean>) p_map.get("note");
               fragment.destinations = (List<DestinationDetailsBean>) p_map.get("city");
               fragment.spotResults = (List<PoiSearchResultBean>) p_map.get("spot");
               fragment.foodResults = (List<PoiSearchResultBean>) p_map.get("food");
               fragment.shopResults = (List<PoiSearchResultBean>) p_map.get("shop");
               fragment.playResults = (List<PoiSearchResultBean>) p_map.get("entertaining");

               // A section is made visible and given an adapter only when its list has items;
               // otherwise its visibility is left as it was.
               if (fragment.notes != null && fragment.notes.size() > 0)
               {
                  fragment.noteSection.setVisibility(View.VISIBLE);

                  final CityNoteListAdapter notesAdapter = new CityNoteListAdapter(fragment.context, fragment.notes);
                  fragment.noteList.setAdapter(notesAdapter);
               }

               if (fragment.destinations != null && fragment.destinations.size() != 0)
               {
                  // Only the first destination fills the header. A null first entry falls to the
                  // else branch and shows the error layout.
                  if (fragment.destinations.get(0) != null)
                  {
                     // image_urls is dereferenced without a null check, so it must be non-null; an
                     // empty array only skips loading the cover image.
                     if (fragment.destinations.get(0).image_urls.length > 0)
                     {
                        fragment.imageLoader.displayImage(fragment.destinations.get(0).image_urls[0],
                                                          fragment.coverImage);
                     }
                     fragment.addressText.setText(fragment.destinations.get(0).image_urls.length + "");
                     fragment.cnTitleText.setText(fragment.destinations.get(0).cn_title);
                     fragment.enTitleText.setText(fragment.destinations.get(0).en_title);

                     // The temperature line starts hidden here; messages 3 and 4 from the weather
                     // task later show it or keep it hidden.
                     fragment.hoursText.setVisibility(View.GONE);

                     // The fragment itself receives clicks on the guide button and on the cover
                     // image.
                     fragment.guideButton.setOnClickListener(fragment);
                     fragment.coverImage.setOnClickListener(fragment);

                     if (fragment.spotResults != null && fragment.spotResults.size() > 0)
                     {
                        fragment.attractionSection.setVisibility(View.VISIBLE);

                        final CityPlayAdapter spotAdapter = new CityPlayAdapter(fragment.context,
                                                           fragment.spotResults);

                        fragment.spotGrid.setAdapter(spotAdapter);

                        // Tab titles are appended in the order of these four checks and only for
                        // non-empty sections.
                        fragment.tabTitles.add("景点");
                     }

                     if (fragment.foodResults != null && fragment.foodResults.size() > 0)
                     {
                        fragment.foodSection.setVisibility(View.VISIBLE);

                        final CityPlayAdapter foodAdapter = new CityPlayAdapter(fragment.context,
                                                           fragment.foodResults);
                        fragment.foodGrid.setAdapter(foodAdapter);

                        fragment.tabTitles.add("美食");
                     }

                     if (fragment.shopResults != null && fragment.shopResults.size() > 0)
                     {
                        fragment.shopSection.setVisibility(View.VISIBLE);

                        final CityPlayAdapter shopAdapter = new CityPlayAdapter(fragment.context,
                                                           fragment.shopResults);
                        fragment.shopGrid.setAdapter(shopAdapter);
                        fragment.tabTitles.add("购物");
                     }

                     if (fragment.playResults != null && fragment.playResults.size() > 0)
                     {
                        fragment.playSection.setVisibility(View.VISIBLE);

                        final CityPlayAdapter entertainmentAdapter = new CityPlayAdapter(
                              fragment.context, fragment.playResults);
                         fragment.playGrid.setAdapter(entertainmentAdapter);
                         fragment.tabTitles.add("玩乐");
                     }

                     ((CityActivity) fragment.context).hideEmptyLayout();
                     fragment.rootView.setVisibility(View.VISIBLE);
                     // scroll back to the top once the content has been laid out
                     fragment.handler.sendEmptyMessageDelayed(2, 20);
                  }
                  else
                  {
                     fragment.rootView.setVisibility(View.GONE);
                     ((CityActivity) fragment.context).showErrorLayout();
                  }
               }
               else
               {
                  // With no destinations the header cannot be filled, so the whole page is shown
                  // as an error even if the other lists have items.
                  fragment.rootView.setVisibility(View.GONE);
                  ((CityActivity) fragment.context).hideEmptyLayout();
                  ((CityActivity) fragment.context).showErrorLayout();
               }
            }
         }
            break;
         case 1:
            fragment.rootView.setVisibility(View.GONE);
            ((CityActivity) fragment.context).hideEmptyLayout();
            ((CityActivity) fragment.context).showErrorLayout();

            break;
         case 2:
            fragment.scrollView.smoothScrollTo(0, 0);
            break;
         case 3:
            // Example: an entry with low "12" and high "20" gives "12 ~ 20°C"; a missing key shows
            // up as the text null.
            final Map<String, String> p_map = (Map<String, String>) m.obj;
            if (p_map != null)
            {
               fragment.hoursText.setVisibility(View.VISIBLE);
               final String text = p_map.get("low") + " ~ " +
                                   p_map.get("high") +
                                   "°C";
               fragment.hoursText.setText(text);
            }
            break;
         case 4:
            fragment.hoursText.setVisibility(View.GONE);
            break;
      }
      // This runs after every case, including message 2, so weather updates and errors also scroll
      // the page to the top.
      fragment.scrollView.smoothScrollTo(0, 0);
      // Returning false marks the message as not consumed, so Handler.handleMessage is also called
      // for it.
      return false;
   }
}
