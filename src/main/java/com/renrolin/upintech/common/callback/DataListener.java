package com.renrolin.upintech.common.callback;

import java.util.Map;

/**
 * Receives the result map of a request task, or why it failed.
 */
public interface DataListener {

    void onSuccess(Map<String, Object> data);

    /**
     * With BaseRequestTask, calling this keeps the final onSuccess from running.
     */
    void onFailure(String errorMessage);
}
