/*
 * Stand-in for the ad service's AdRequest (see README): there is no ad network here, so a request
 * carries nothing and loads nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
