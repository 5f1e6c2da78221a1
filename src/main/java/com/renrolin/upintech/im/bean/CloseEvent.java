/*
 * An empty event type with no fields; only its class can carry meaning.
 */
package com.renrolin.upintech.im.bean;

public class CloseEvent {
    public CloseEvent() {
    }

}
