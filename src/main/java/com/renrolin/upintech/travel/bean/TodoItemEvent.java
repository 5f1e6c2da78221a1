package com.renrolin.upintech.travel.bean;

import java.util.List;

/**
 * Event carrying the whole to-do list after its items were edited.
 */
public class TodoItemEvent {
    public List<ToDoBean> toDoList;

    public TodoItemEvent(List<ToDoBean> toDoList) {
        // Holds the list itself, so the receiver sees the objects the sender edited.
        this.toDoList = toDoList;
    }
}
