package com.renrolin.upintech.common.base;

import java.io.Serializable;

/**
 * A value tagged with a name, such as one day's POI list tagged with the day's date.
 */
public class BaseBean implements Serializable {

    /**
     * Must itself be serializable whenever the bean is serialized.
     */
    public Object object;
    public String name;

    public BaseBean() {
    }

    public BaseBean(Object object, String name) {
        this.object = object;
        this.name = name;
    }
}
