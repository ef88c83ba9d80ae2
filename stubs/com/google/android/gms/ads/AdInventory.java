/*
 * Stand-in for the ad inventory of the Google Mobile Ads SDK (play-services-ads), whose ad server
 * cannot be had here: the native ads that a run or a test has put in are what every ad request is
 * served; with none, a request reports no fill.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public final class AdInventory {
    private static final List<NativeAd> ads = new ArrayList<>();

    private AdInventory() {
    }

    public static synchronized void add(NativeAd ad) {
        ads.add(ad);
    }

    public static synchronized void clear() {
        ads.clear();
    }

    static synchronized List<NativeAd> serve(int count) {
        return new ArrayList<>(ads.subList(0, Math.min(count, ads.size())));
    }
}
