// Stand-in for Google Analytics v3's tracker (shipped only as a jar, not served): sends nothing.
package com.google.analytics.tracking.android;

import java.util.Map;

public class Tracker {
    public void set(String key, String value) {
    }

    public void send(Map<String, String> params) {
    }
}
