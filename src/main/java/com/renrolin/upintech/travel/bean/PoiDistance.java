/*
 * Holds the walking, driving and bus time and distance between two POIs, identified by start and
 * end ids.
 */
package com.renrolin.upintech.travel.bean;

public class PoiDistance {
    public String start_id;
    public String end_id;
    public long walk_time;
    public long walk_distance;
    public long drive_time;
    public long drive_distance;
    public long bus_time;
    public long bus_distance;

    public void setStart_id(String start_id) {
        this.start_id = start_id;
    }

    public void setEnd_id(String end_id) {
        this.end_id = end_id;
    }

    /**
     * Each numeric setter takes an int while its field is long. A value wider than int can only be
     * stored by assigning the public field directly.
     */
    public void setWalk_time(int walk_time) {
        this.walk_time = walk_time;
    }

    public void setWalk_distance(int walk_distance) {
        this.walk_distance = walk_distance;
    }

    public void setBus_time(int bus_time) {
        this.bus_time = bus_time;
    }

    public void setBus_distance(int bus_distance) {
        this.bus_distance = bus_distance;
    }

    public void setDrive_time(int drive_time) {
        this.drive_time = drive_time;
    }

    public void setDrive_distance(int drive_distance) {
        this.drive_distance = drive_distance;
    }
}
