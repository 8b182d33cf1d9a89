/*
 * Stand-in for the ad service's InterstitialAd (see README): loadAd loads nothing, isLoaded()
 * answers false and show() shows nothing, so every screen runs on past it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
