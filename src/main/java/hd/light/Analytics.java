/*
 * Keeps one process-wide instance, made by the first init and returned by getInstance. That
 * instance builds one Tracker per TrackerId on first request and keeps it in an EnumMap.
 * getInstance returns null until init has run. Later init calls change nothing, so the first
 * context's package name is the one used.
 */
package hd.light;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the app's analytics trackers, one for each TrackerId. init must run first, as ThemeApp
 * does on start.
 */
public final class Analytics {

    public enum TrackerId {
        APP
    }

    private static Analytics instance;
    private final String packageName;
    private final Map<TrackerId, Tracker> trackers = new EnumMap<>(TrackerId.class);

    private Analytics(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
    }

    public static synchronized Analytics getInstance() {
        return instance;
    }

    public synchronized Tracker getTracker(TrackerId id) {
        Tracker tracker = trackers.get(id);
        if (tracker == null) {
            // The tracker is named after the package name, a slash and the id in lower case, so
            // for a package p, APP gives p/app.
            tracker = new Tracker(packageName + "/" + id.name().toLowerCase());
            trackers.put(id, tracker);
        }
        return tracker;
    }
}
