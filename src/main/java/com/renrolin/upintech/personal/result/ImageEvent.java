/*
 * Pairs an integer code with an untyped value; the no-argument constructor leaves code 0 and value
 * null.
 */
package com.renrolin.upintech.personal.result;

public class ImageEvent {

    public int code;
    public Object value;

    public ImageEvent(){}

    public ImageEvent(int code,Object value){
        this.code = code;
        this.value = value;
    }

}
