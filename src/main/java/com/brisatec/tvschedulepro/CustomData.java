/*
 * A Serializable record of one schedule entry: a time string, a broadcast string and a day string.
 * The fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
 */
package com.brisatec.tvschedulepro;

import java.io.Serializable;

public class CustomData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String time;
    private String broadcast;
    private String day;

    public CustomData(String time, String broadcast, String day) {
        this.time = time;
        this.broadcast = broadcast;
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the broadcast field. Its setter is setBroadcast.
     */
    public String getBroadcastTitle() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
