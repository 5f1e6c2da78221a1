/*
 * An empty class with no fields or methods; only its type can carry meaning.
 */
package com.renrolin.upintech.im.bean;

public class NewMsgEvent {
}
