/*
 * A Serializable holder for one channel: its name, the list of its CustomData entries, an index,
 * an int image id, an image name and a channel number. It can travel in Bundles and Intent extras
 * because CustomData is Serializable too. No serialVersionUID is declared, so the JVM computes one
 * from the class shape, and changing the fields changes it.
 */
package com.brisatec.tvschedulepro;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelData implements Serializable {

    private String broadcast;
    private ArrayList<CustomData> arrData;
    private int index;
    private int bImg;
    private String imgName, chNumber;

    /**
     * The list is kept as passed, so the caller's later changes to it show here.
     */
    public ChannelData(String broadcast, ArrayList<CustomData> tvData, int index, int bImg, String imgName, String chNumber) {
        this.broadcast = broadcast;
        this.arrData = tvData;
        this.index = index;
        this.bImg = bImg;
        this.imgName = imgName;
        this.chNumber = chNumber;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public ArrayList<CustomData> getArrData() {
        // Returns the stored list itself, so edits made through it change this object.
        return arrData;
    }

    public void setArrData(ArrayList<CustomData> arrData) {
        this.arrData = arrData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getbImg() {
        return bImg;
    }

    public void setbImg(int bImg) {
        this.bImg = bImg;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getChNumber() {
        return chNumber;
    }

    public void setChNumber(String chNumber) {
        this.chNumber = chNumber;
    }
}
