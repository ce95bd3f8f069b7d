// Stand-in for Google Analytics v3's tracker (shipped only as a jar, not served): sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {
    public void set(String key, String value) {
    }
}
