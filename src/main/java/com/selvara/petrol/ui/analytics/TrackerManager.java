/*
 * Lazily creates and caches one Google Analytics tracker per Name, each configured from its XML
 * resource. Static helpers send screen views and events to a chosen tracker, or to Default when
 * none is given. Trackers are built with the context from Rest3.getContext, so it must be
 * available before the first get.
 */
package com.selvara.petrol.ui.analytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selvara.petrol.ui.R;
import com.selvara.rest3.Rest3;

import java.util.HashMap;
import java.util.Map;

public class TrackerManager {

	/**
	 * Each constant carries the XML resource its tracker is built from.
	 */
	public enum Name {
		Default(R.xml.app_tracker),
		DrabeFen(R.xml.drabefen_tracker),
		Dacia(R.xml.dacia_tracker);

		private int resourceId;

		Name(int resourceId) {
	        this.resourceId = resourceId;
		}
	}


    private static final TrackerManager instance = new TrackerManager();

	public static TrackerManager getInstance() {
		return instance;
	}

	private TrackerManager() {
		this.trackers = new HashMap<Name, Tracker>();
	}

	/**
	 * Cache keyed by Name, holding at most one tracker per constant.
	 */
	private Map<Name, Tracker> trackers;

	public Tracker get(Name trackerId) {

		// The first call for a name builds and stores its tracker; later calls return the cached
		// one.
		if (!this.trackers.containsKey(trackerId)) {

	    GoogleAnalytics analytics = GoogleAnalytics.getInstance(Rest3.getContext());
        Tracker tracker = analytics.newTracker(trackerId.resourceId);
	    this.trackers.put(trackerId, tracker);
	    // With dry run off, hits are actually dispatched; the setting is reapplied after each
	    // tracker creation.
	    analytics.setDryRun(false); // prod

		}

		return this.trackers.get(trackerId);
	}

	static public void recordScreenName(String screenName, Name trackerId) {

	    Tracker tracker = TrackerManager.getInstance().get(trackerId);
	    tracker.setScreenName(screenName);

        // The screen name stays set on the tracker, so later hits from the same tracker also carry
        // it.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	static public void recordScreenName(String screenName) {
		recordScreenName(screenName, Name.Default);
	}

	static public void recordEvent(String category, String action, String label, Name trackerId) {

        Tracker tracker = TrackerManager.getInstance().get(trackerId);

        HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);

        // The label is added only when given; the overloads without a label pass null.
        if (label != null) {
            eb = eb .setLabel(label);
        }

        tracker.send(eb.build());
	}

	static public void recordEvent(String category, String action, Name trackerId) {
		recordEvent(category, action, null, trackerId);
	}

	static public void recordEvent(String category, String action) {
		recordEvent(category, action, Name.Default);
	}

	static public void recordEvent(String category, String action, String label) {
		recordEvent(category, action, label, Name.Default);
	}
}
