/*
 * Fills the POI details screen from the map posted by PoiDataCallback. Message 0 stores the map in
 * requestParams, appends its "poi", "surroundPOI" and "comments" lists to the fragment's lists,
 * and binds the first POI and first comment to the views. Message 1 hides the bottom bar and shows
 * the footer bar. Binding posts message 2 back to the same handler, and every message, 2 included,
 * ends with a scroll to the top of the scroll view.
 */
package com.renrolin.upintech.poi.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrolin.upintech.common.adapter.CommentPictureAdapter;
import com.renrolin.upintech.common.bean.Comments;
import com.renrolin.upintech.common.util.DateFormatter;
import com.renrolin.upintech.poi.activity.POIDetailsActivity;
import com.renrolin.upintech.poi.adapter.SurroundPoiAdapter;

import java.util.List;
import java.util.Map;

class PoiFragmentHandler implements Handler.Callback {

    final PoiFragment fragment;

    PoiFragmentHandler(PoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A null map skips all binding but still hides the bottom bar and shows the root
                // view.
                if (message.obj != null) {
                    fragment.requestParams = (Map<String, Object>) message.obj;
                    if (fragment.requestParams.get("poi") != null) {
                        // The lists are appended to without being cleared here, so if this message
                        // arrives twice, index 0 is still the first POI ever added.
                        fragment.pois.addAll((List) fragment.requestParams.get("poi"));
                        if (fragment.pois.size() != 0) {
                            ((POIDetailsActivity) fragment.context).setCollectText(true, fragment.pois.get(0).cn_title);
                            if (!TextUtils.isEmpty(fragment.pois.get(0).address)) {
                                // The address is preferred, and location is used only when the
                                // address is empty.
                                fragment.priceView.setText(fragment.pois.get(0).address);
                            } else if (!TextUtils.isEmpty(fragment.pois.get(0).location)) {
                                fragment.priceView.setText(fragment.pois.get(0).location);
                            } else {//两个都为空，则隐藏价格区
                                fragment.priceLayout.setVisibility(View.GONE);
                            }

                            // Each field either fills a view or hides a layout: detail fills
                            // phoneView or hides addressLayout, website fills openTimeView or
                            // hides websiteLayout, ticket_info fills addressView or hides
                            // phoneLayout, and open_time fills websiteView or hides
                            // openTimeLayout.
                            if (!TextUtils.isEmpty(fragment.pois.get(0).detail)) {
                                fragment.phoneView.setText(fragment.pois.get(0).detail);
                            } else {
                                fragment.addressLayout.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(fragment.pois.get(0).website)) {
                                fragment.openTimeView.setText(fragment.pois.get(0).website);
                            } else {
                                fragment.websiteLayout.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(fragment.pois.get(0).ticket_info)) {
                                fragment.addressView.setText(fragment.pois.get(0).ticket_info);
                            } else {
                                fragment.phoneLayout.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(fragment.pois.get(0).open_time)) {
                                fragment.websiteView.setText(fragment.pois.get(0).open_time);
                            } else {
                                fragment.openTimeLayout.setVisibility(View.GONE);
                            }

                            if (fragment.pois.get(0).image_urls != null) {
                                // nameView shows the image count, e.g. "3" for three URLs. The
                                // cover loads only the first URL, and a null array leaves both
                                // views unchanged.
                                fragment.nameView.setText(fragment.pois.get(0).image_urls.length + "");
                                if (fragment.pois.get(0).image_urls.length > 0) {
                                    fragment.imageLoader.displayImage(fragment.pois.get(0).image_urls[0], fragment.coverImage);
                                }
                            }
                        } else {
                            ((POIDetailsActivity) fragment.context).hideBottomBar();
                            ((POIDetailsActivity) fragment.context).showFooterBar();
                            // An empty "poi" list leaves the switch here, so the bookmark state,
                            // nearby POIs, comments and root view visibility are all skipped, and
                            // only the final scroll runs.
                            break;
                        }
                    } else {
                        ((POIDetailsActivity) fragment.context).hideBottomBar();
                        ((POIDetailsActivity) fragment.context).showFooterBar();
                        // A map without "poi" takes the same early exit.
                        break;
                    }
                    ((POIDetailsActivity) fragment.context).setCollectedState(fragment.pois.get(0).bookmarked);

                    // The adapter is still built when "surroundPOI" is absent, over whatever the
                    // nearby list already holds.
                    if (fragment.requestParams.get("surroundPOI") != null) {
                        fragment.surroundPois.addAll((List) fragment.requestParams.get("surroundPOI"));
                    }
                    SurroundPoiAdapter adapter = new SurroundPoiAdapter(fragment.context, fragment.surroundPois);
                    fragment.photoGrid.setAdapter(adapter);
                    // Message 2 returns 30 ms later and scrolls to the top once the nearby grid
                    // has been filled.
                    fragment.handler.sendEmptyMessageDelayed(2, 30);

                    // With no "comments" entry, neither the comment layout nor the no-comment
                    // layout is changed.
                    if (fragment.requestParams.get("comments") != null) {
                        fragment.comments.addAll((List) fragment.requestParams.get("comments"));
                        if (fragment.comments.size() > 0) {
                            fragment.authorView.setText(((Comments) fragment.comments.get(0)).uName);
                            // The date string is parsed as a decimal long and formatted as
                            // yyyy-MM-dd. A non-numeric date throws NumberFormatException.
                            fragment.dateView.setText(DateFormatter.format(Long.valueOf(Long.parseLong(((Comments) fragment.comments.get(0)).date)), "yyyy-MM-dd"));
                            fragment.commentContentView.setText(((Comments) fragment.comments.get(0)).content);
                            ImageLoader.getInstance().displayImage(((Comments) fragment.comments.get(0)).uImg, fragment.avatar);
                            // scores above 5 are on a 10-point scale
                            if (Integer.parseInt(((Comments) fragment.comments.get(0)).score) > 5) {
                                // Integer division halves the score: 9 gives 4 stars and 10 gives
                                // 5, while a score of 5 or less is used as is.
                                fragment.starView.setStarState(Integer.parseInt(((Comments) fragment.comments.get(0)).score) / 2);
                            } else {
                                fragment.starView.setStarState(Integer.parseInt(((Comments) fragment.comments.get(0)).score));
                            }
                            // A null or empty image_urls hides the comment's picture list.
                            if (((Comments) fragment.comments.get(0)).image_urls != null
                                    && ((Comments) fragment.comments.get(0)).image_urls.length > 0) {
                                LinearLayoutManager manager = new LinearLayoutManager(fragment.context);
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                fragment.commentPictureList.setLayoutManager(manager);
                                CommentPictureAdapter adapter2 = new CommentPictureAdapter(fragment.context, ((Comments) fragment.comments.get(0)).image_urls);
                                fragment.commentPictureList.setAdapter(adapter2);
                            } else {
                                fragment.commentPictureList.setVisibility(View.GONE);
                            }
                            fragment.commentLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty comments list swaps the card for the no-comment layout and
                            // gives moreCommentsView new text.
                            fragment.commentLayout.setVisibility(View.GONE);
                            fragment.noCommentLayout.setVisibility(View.VISIBLE);
                            fragment.moreCommentsView.setText("写评论");
                        }
                    }
                }
                ((POIDetailsActivity) fragment.context).hideBottomBar();
                // The content becomes visible only on this path, not on the early exits above.
                fragment.rootView.setVisibility(View.VISIBLE);
                break;
            // A failed load leaves rootView as it was.
            case 1:
                ((POIDetailsActivity) fragment.context).hideBottomBar();
                ((POIDetailsActivity) fragment.context).showFooterBar();
                break;
            case 2:
                fragment.scrollView.smoothScrollTo(0, 0);
                break;
        }
        fragment.scrollView.smoothScrollTo(0, 0);
        return true;
    }
}
