/*
 * Pairs a Comments object with an int type in one event object with public fields.
 */
package com.renrolin.upintech.poi.bean;

import com.renrolin.upintech.common.bean.Comments;

public class CommentEvent {
    public int type;

    public Comments comment;
}
