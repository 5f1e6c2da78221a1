package com.renrolin.upintech.common.callback;

/**
 * Receives one value once it is ready, null when it could not be had.
 */
public interface ValueListener<T> {

    /**
     * Check for null first; a value that could not be had comes as null, not as an exception.
     */
    void onValue(T value);
}
