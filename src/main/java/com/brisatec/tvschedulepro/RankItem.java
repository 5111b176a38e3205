package com.brisatec.tvschedulepro;

/**
 * One row of the weekly ratings: program title, channel, rating text ("12.3%") and the sort key
 * (the rating without "%").
 */
public class RankItem {

    private String broadcast;
    private String title;
    private String rating;
    private String sort;
    private String time;
    private int number;

    public RankItem() {
    }

    public RankItem(String broadcast, String title, String rating, String sort) {
        this.broadcast = broadcast;
        this.title = title;
        this.rating = rating;
        this.sort = sort;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }
}
