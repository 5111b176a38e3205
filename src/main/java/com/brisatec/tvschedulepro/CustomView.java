/*
 * A Serializable list item built from one schedule string and some display data. The constructor
 * splits the first string of arr on "-;". The second part becomes the title, and the other parts
 * make up the time text. The remaining arguments are stored for display, and a no-arg constructor
 * leaves every field null or 0.
 */
package com.brisatec.tvschedulepro;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomView implements Serializable {
    private int titleImg;
    private String title;
    private String time;
    private String cable;
    private String broadcast, img;
    private int index;
    private int id;
    private static final long serialVersionUID = 1L;

    public CustomView() {
    }

    public CustomView(int titleImg, ArrayList<String> arr, String broadcast, int w, String needSupport, int index, String img) {
        this.titleImg = titleImg;
        // Only arr.get(0) is read, and it needs at least two parts. For example, "A-;B-;C-;D"
        // gives title B and time "A ~ C D", while "A-;B" gives time "A ~ ".
        String[] strArr = arr.get(0).split("-;");
        this.title = strArr[1];
        if (strArr.length > 2) {
            this.time = strArr[0] + " ~ " + strArr[2] + " " + strArr[3];
        } else {
            this.time = strArr[0] + " ~ ";
        }

        this.broadcast = broadcast;
        // getIndex returns the w argument, and getId returns the index argument.
        this.index = w;
        // needSupport is stored as cable, and getCable returns it. It has no setter.
        this.cable = needSupport;
        this.id = index;
        this.img = img;

    }

    public int getTitleImg() {
        return titleImg;
    }

    public String getTitle() {
        return title;
    }

    public String getCable() {
        return cable;
    }

    public String getTime() {
        return time;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public int getIndex() {
        return index;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
