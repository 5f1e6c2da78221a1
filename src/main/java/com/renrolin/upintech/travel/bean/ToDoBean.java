package com.renrolin.upintech.travel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One to-do group of a trip: its title, how many of its items are done, and the items.
 */
public class ToDoBean implements Serializable {

    public String content = "";
    public int completed;
    /**
     * May be null; the adapter then shows 0/0 and no children.
     */
    public List<TodoItem> todo_items;

    /**
     * One item of a group; status 0 is open, 1 is done.
     */
    public class TodoItem implements Serializable {
        public String id;
        public String content;
        public int status;

        public TodoItem(String id, String content, int status) {
            this.id = id;
            this.content = content;
            this.status = status;
        }
    }
}
