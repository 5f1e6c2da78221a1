package com.renrolin.upintech.home.bean;

import java.io.Serializable;

/**
 * A newer version of the app: its version name and where its package is downloaded from; handed
 * to WujingService as the "update" extra.
 */
public class UpdateInfo implements Serializable {

    /**
     * Both fields are Strings, so the object can travel as a Serializable extra.
     */
    public String version;
    public String url;
}
