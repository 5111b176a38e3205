/*
 * Serializable holder for one channel entry: its display name, a source count, a logo key, and
 * comma-joined URLs with matching comma-joined source labels. The constructor sets all five
 * fields, and each field has a getter and a setter.
 */
package com.brisatec.tvschedulepro;

import java.io.Serializable;

public class LiveTvData implements Serializable {

    private String broadcast;
    private int numberOfSource;
    private String logoImg;
    /**
     * One or more URLs separated by commas, in the same order as the labels in source; nothing
     * here checks this against numberOfSource.
     */
    private String liveUrl;
    private String source;

    public LiveTvData(String broadcast, int numberOfSource, String logoImg, String liveUrl, String source) {

        this.broadcast = broadcast;
        this.numberOfSource = numberOfSource;
        this.logoImg = logoImg;
        this.liveUrl = liveUrl;
        this.source = source;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getNumberOfSource() {
        return numberOfSource;
    }

    public void setNumberOfSource(int numberOfSource) {
        this.numberOfSource = numberOfSource;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }
}
