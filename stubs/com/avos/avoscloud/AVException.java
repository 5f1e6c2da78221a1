// Stand-in for LeanCloud's AVException (not the real library): the error type handed to SaveCallback.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
