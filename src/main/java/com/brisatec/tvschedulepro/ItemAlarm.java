package com.brisatec.tvschedulepro;

/**
 * One pending alarm of alarm_list1; index is its indexn, the alarm's request code.
 */
public class ItemAlarm {

    private String broadcast;
    private String title;
    private String time;
    private int index;

    public ItemAlarm(String broadcast, String title, String time, int index) {
        this.broadcast = broadcast;
        this.title = title;
        this.time = time;
        this.index = index;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getIndex() {
        return index;
    }
}
