/*
 * Stand-in: a small working replacement for the image picker library's picture entry, written for
 * this app from its callers. Not the real library.
 */
package org.fireking.app.imagelib.entity;

import java.io.Serializable;

/** One picked picture: its file path on the device. */
public class ImageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String path;

    public ImageBean() {
    }

    public ImageBean(String path) {
        this.path = path;
    }
}
