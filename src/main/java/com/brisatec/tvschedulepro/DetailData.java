package com.brisatec.tvschedulepro;

/**
 * One program of DetailView's schedule: its title and its start as hour (the page's row) and
 * minute (the page's .tit text).
 */
public class DetailData {

    private String title;
    private String hour;
    private String minute;

    public DetailData(String title, String hour, String minute) {
        this.title = title;
        this.hour = hour;
        this.minute = minute;
    }

    public String getTitle() {
        return title;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }
}
