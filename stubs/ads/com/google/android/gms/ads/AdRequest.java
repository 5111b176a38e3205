/*
 * Stand-in for the ads library's request (no registry here serves it, and an ad service is not
 * rebuilt): the Builder makes an empty request that AdView.loadAd ignores.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
