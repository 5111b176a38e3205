package com.brisatec.tvschedulepro;

/**
 * One saved channel as AlignActivity lists it: a row of brisatec_tvschedule with its _id.
 */
public class CustomAlignData {

    private String cable;
    private String title;
    private String img;
    private int id;
    private String ch;

    public CustomAlignData(String cable, String title, String img, int id, String ch) {
        this.cable = cable;
        this.title = title;
        this.img = img;
        this.id = id;
        this.ch = ch;
    }

    public String getCable() {
        return cable;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getId() {
        return id;
    }

    public String getCh() {
        return ch;
    }
}
