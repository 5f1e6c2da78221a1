/*
 * Carries one bookmark; ImFragment's handler for this event sends it into the open conversation.
 */
package com.renrolin.upintech.im.bean;

import com.renrolin.upintech.personal.bean.BookMark;

public class BookMarkEvent {
    public BookMark bookMark;
}
