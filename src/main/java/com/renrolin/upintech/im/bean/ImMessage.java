package com.renrolin.upintech.im.bean;

import org.litepal.crud.DataSupport;

/**
 * One row of the local chat history (a LitePal table): type 0 text, 1/2/6/7 a shared poi, note,
 * country or city card (book_id, cn_title, img_url), 3 an image (img_url); 4 time dividers and 5
 * notices are made on screen only. start marks a message that opens a new time block.
 */
public class ImMessage extends DataSupport {
    /**
     * LitePal stores these private fields as columns, so renaming a field or changing its type
     * changes the table.
     */
    private int type;
    /**
     * date is kept as a plain long. Ordering and time blocks rely on it, and it is never converted
     * here.
     */
    private long date;
    private String user_id;
    private String conversation_id;
    private String text;
    /**
     * book_id, cn_title and img_url are filled only for card and image types. For text messages
     * they stay null.
     */
    private String book_id;
    private String cn_title;
    private String img_url;
    /**
     * A boolean field defaults to false, so a message opens a time block only when setStart(true)
     * is called.
     */
    private boolean start;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCn_title() {
        return cn_title;
    }

    public void setCn_title(String cn_title) {
        this.cn_title = cn_title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
