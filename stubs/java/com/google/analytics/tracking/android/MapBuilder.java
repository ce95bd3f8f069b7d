// Stand-in for Google Analytics v3's hit builder (shipped only as a jar, not served): builds the map, sends nothing.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<String, String>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public MapBuilder set(String key, String value) {
        map.put(key, value);
        return this;
    }

    public MapBuilder setAll(Map<String, String> params) {
        if (params != null) {
            map.putAll(params);
        }
        return this;
    }

    // Takes the utm_* parameters of a campaign URL as campaign fields.
    public MapBuilder setCampaignParamsFromUrl(String url) {
        Uri uri = Uri.parse(url);
        set("&cs", uri.getQueryParameter("utm_source"));
        set("&cm", uri.getQueryParameter("utm_medium"));
        set("&cn", uri.getQueryParameter("utm_campaign"));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
