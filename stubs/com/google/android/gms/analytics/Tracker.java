/* Stand-in for Google Analytics' tracker (play-services-analytics); see GoogleAnalytics. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    /** The screen name stays on the tracker and goes with every later hit. */
    public void setScreenName(String screenName) {
        values.put("&cd", screenName);
    }

    /** The value stays on the tracker and goes with every later hit (for example "&uid"). */
    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        if (!analytics.isDryRun()) {
            synchronized (sentHits) {
                sentHits.add(sent);
            }
        }
    }

    /** The hits sent through this tracker, oldest first, each with the tracker's values. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<>(sentHits);
        }
    }
}
