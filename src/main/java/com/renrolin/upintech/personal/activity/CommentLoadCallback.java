/*
 * Parses one page of comments from the server reply and appends them to the activity's list. It
 * then posts code 0 to show the list or code 2 for the empty view. The activity's page field
 * decides whether the list is cleared first, and a failed request rolls the page counter back so
 * the same page can be requested again.
 */
package com.renrolin.upintech.personal.activity;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.renrolin.upintech.common.util.JsonMapper;
import com.renrolin.upintech.common.util.JsonUtil;
import com.renrolin.upintech.common.util.Logger;
import com.renrolin.upintech.personal.bean.Comments;
import com.squareup.okhttp.Request;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

class CommentLoadCallback
  implements RequestListener
{
  final CommentActivity activity;

  CommentLoadCallback(CommentActivity activity)
  {
    this.activity = activity;
  }
  
  public void onResult(String result)
  {
    Logger.info("CommentActivity", result);
    // Page 1 means a fresh load or a pull-to-refresh, so the earlier rows are dropped and the
    // reply replaces them instead of being appended.
    if (this.activity.page == 1) {
      this.activity.comments.clear();
    }
    try
    {
      int i = 0;
      // Items are read from the array under the comments key and mapped one by one. A
      // JSONException part way through leaves the items already added in the list.
      JSONArray array = JsonUtil.getJsonArray(result, "comments");
      while (i < array.length())
      {
        this.activity.comments.add(JsonMapper.fromJson(array.get(i).toString(), Comments.class));
        i++;
      }
      // The check uses the whole list, not just this page. An empty page 3 after two full pages
      // still posts 0.
      if (this.activity.comments.size() == 0) {
        this.activity.handler.sendEmptyMessageDelayed(2, 20L);
      } else {
        this.activity.handler.sendEmptyMessageDelayed(0, 20L);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // A reply that cannot be parsed shows the empty view, even if rows from earlier pages are
      // still in the list.
      this.activity.handler.sendEmptyMessageDelayed(2, 20L);
    }
  }
  
  public void onRequestFailed(Request request, IOException e, HttpResponse response)
  {
    // A failed page above 1 is undone, so page 3 goes back to 2. scrollPosition returns to -1 so
    // CommentScrollListener can request page 3 again from the same scroll point.
    if (this.activity.page > 1) {
      this.activity.page--;
      this.activity.scrollPosition = -1;
    }
    // Rows already loaded stay on screen, and only an empty list falls back to the empty view.
    this.activity.handler.sendEmptyMessageDelayed(this.activity.comments.isEmpty() ? 2 : 0, 20L);
  }
}
