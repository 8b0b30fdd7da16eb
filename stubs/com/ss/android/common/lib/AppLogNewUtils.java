// Stand-in for the event (app-log) library's event upload: instead of sending events to the log
// server, it keeps every event (name and params) in a list that tests can read and logs it.
package com.ss.android.common.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppLogNewUtils {
    private static final List<Event> EVENTS = new ArrayList<>();

    /** One sent event. */
    public static class Event {
        public final String name;
        public final JSONObject params;

        Event(String name, JSONObject params) {
            this.name = name;
            this.params = params;
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        synchronized (EVENTS) {
            EVENTS.add(new Event(event, params));
        }
        Log.i("AppLog", event + " " + params);
    }

    /** A copy of the events sent so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
