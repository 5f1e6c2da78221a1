/*
 * Turns the outcome of a comment delete request into a message for the activity's handler, posted
 * after a 20 ms delay instead of changing the list here.
 */
package com.renrolin.upintech.personal.activity;

import android.os.Message;

import com.renrolin.upintech.common.callback.RequestListener;
import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

class CommentDeleteCallback
  implements RequestListener
{
  final CommentActivity activity;

  CommentDeleteCallback(CommentActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The result text is not read, so any call to this method counts as a successful delete.
   */
  public void onResult(String result)
  {
    // Code 1 removes the row locally; a failed delete sends code 3 and keeps it.
    Message msg = Message.obtain();
    msg.what = 1;
    this.activity.handler.sendMessageDelayed(msg, 20L);
  }
  
  public void onRequestFailed(Request request, IOException e, HttpResponse response)
  {
    Message msg = Message.obtain();
    msg.what = 3;
    this.activity.handler.sendMessageDelayed(msg, 20L);
  }
}
