// Stand-in for Google Analytics v3's field names (shipped only as a jar, not served).
package com.google.analytics.tracking.android;

public class Fields {
    public static final String SCREEN_NAME = "&cd";
    public static final String CAMPAIGN_MEDIUM = "&cm";
    public static final String CAMPAIGN_SOURCE = "&cs";
}
