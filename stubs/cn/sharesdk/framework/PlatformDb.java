/*
 * Stand-in for ShareSDK's PlatformDb: the account data a platform holds after sign-in (none here).
 */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** the account data as JSON text */
    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platformName);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
