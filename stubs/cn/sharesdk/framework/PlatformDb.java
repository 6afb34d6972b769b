/*
 * Stand-in for ShareSDK's PlatformDb: the account data a platform holds after sign-in (none here).
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final String platformName;
    private final Map<String, String> data = new HashMap<String, String>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void put(String key, String value) {
        data.put(key, value);
    }

    /** the account data as JSON text */
    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platformName);
            for (Map.Entry<String, String> e : data.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
