/*
 * Turns a MetricsEvent into a JSON string holding its name and a nested data object copied entry
 * by entry from its map. For example, an event named open with data {screen=main} gives name
 * "open" and data {"screen":"main"}.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import ru.rustore.sdk.metrics.MetricsEvent;

public final class MetricsEventSerializer {
    public static String serialize(MetricsEvent metricsEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", metricsEvent.name);
        JSONObject dataObject = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) metricsEvent.data.entrySet()) {
            // Each key and value is cast to String, so any other type in the map throws
            // ClassCastException.
            dataObject.put((String) entry.getKey(), (String) entry.getValue());
        }
        jsonObject.put("data", dataObject);
        // A JSONException from put or toString propagates to the caller, as the method's signature
        // declares.
        String json = jsonObject.toString(0);
        V5.i_2.d(json, "jsonObject.toString(0)");
        return json;
    }
}
