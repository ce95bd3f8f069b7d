// Stand-in for Google Analytics v3's hit builder (shipped only as a jar, not served): takes the fields, sends nothing.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    public static MapBuilder createAppView() {
        return new MapBuilder();
    }

    public MapBuilder set(String key, String value) {
        return this;
    }

    public MapBuilder setAll(Map<String, String> params) {
        return this;
    }

    public MapBuilder setCampaignParamsFromUrl(String url) {
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>();
    }
}
