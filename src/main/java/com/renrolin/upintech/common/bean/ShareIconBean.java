package com.renrolin.upintech.common.bean;

/**
 * One entry of a share grid: its label, its icon's drawable id and the share platform's name.
 */
public class ShareIconBean {
    private String name;
    /**
     * A drawable resource for the icon, not a view id or a position.
     */
    private int id;
    /**
     * The share platform's name, which the share grid hands on when an entry is picked.
     */
    private String platform;

    public ShareIconBean(String name, int id, String platform) {
        this.name = name;
        this.id = id;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }
}
