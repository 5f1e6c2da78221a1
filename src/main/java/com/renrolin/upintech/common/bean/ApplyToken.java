package com.renrolin.upintech.common.bean;

/**
 * The data service's token that user/applyToken gives for a sign-in token.
 */
public class ApplyToken {
    /**
     * Read from the answer's "data" object and copied into UserInfo.data_token.
     */
    public String token;
}
