/*
 * Holds an int code, a message and an untyped data payload; toString prints all three under a
 * fixed label.
 */
package com.renrolin.upintech.common.response;

public class HttpResponse {
    public int code;
    public String message;
    public Object data;

    @Override
    public String toString() {
        return "ResponseRecommen1{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
