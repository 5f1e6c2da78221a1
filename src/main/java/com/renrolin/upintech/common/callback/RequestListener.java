package com.renrolin.upintech.common.callback;

import com.renrolin.upintech.common.response.HttpResponse;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * Receives the body of a successful HttpUtils request, or its failure: the request and exception
 * of a transport failure, nulls for a non-2xx answer.
 */
public interface RequestListener {

    void onResult(String content);

    /**
     * For a non-2xx answer, request and e are null and only response tells why.
     */
    void onRequestFailed(Request request, IOException e, HttpResponse response);
}
