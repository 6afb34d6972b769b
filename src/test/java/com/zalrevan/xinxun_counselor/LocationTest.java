/*
 * Tests the "Location" bridge function of WebActivity. function sends a call with a JSON options
 * string and a callback name. move advances the main looper, then feeds one fix through
 * ShadowLocationManager. answer reads back the JSON that the page's callback got in the last
 * javascript: URL. The cases cover "once" (one answer), "always" (an answer for each fix) and
 * "close" (no more answers), plus code 0 when permission is denied or every provider is off.
 */
package com.zalrevan.xinxun_counselor;

import static com.zalrevan.xinxun_counselor.WebPageTest.function;
import static com.zalrevan.xinxun_counselor.WebPageTest.lastUrl;
import static com.zalrevan.xinxun_counselor.WebPageTest.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_counselor.activity.WebActivity;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowLocationManager;

public class LocationTest extends AppTestBase {

    static ShadowLocationManager locations() {
        return shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
    }

    static void move(String provider, double lat, double lng) {
        // 1500 ms is more than the 1000 ms scanspan used by the "always" call, so each fix falls
        // in a new interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // past the page's scanspan
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to the listeners registered for this provider.
        locations().simulateLocation(l);
        idle();
    }

    /** The JSON the page's callback got in the last javascript: call, or null. */
    static JSONObject answer(WebActivity web, String callback) {
        String url = lastUrl(web);
        String head = "javascript:try{" + callback + "('";
        // For a URL of the form javascript:try{here('{"code":1,...}')}, the JSON runs from the end
        // of the head to the first "')}". A last URL for any other callback gives null.
        return url.startsWith(head) ? JSONObject.parseObject(url.substring(head.length(), url.indexOf("')}"))) : null;
    }

    @Test
    public void onceAndAlwaysReportPositionsUntilClosed() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WebActivity web = openPage();

        // A scanspan of 0 with "once" asks for a single fix.
        function(web, "Location", "{\"type\":\"once\",\"openGps\":true,\"scanspan\":0}", "here");
        move(LocationManager.GPS_PROVIDER, 31.23, 121.47);
        JSONObject json = answer(web, "here");
        assertEquals(1, json.getIntValue("code"));
        assertEquals(31.23, json.getDoubleValue("latitude"), 1e-6);
        assertEquals(121.47, json.getDoubleValue("longitude"), 1e-6);
        assertEquals("gps", json.getString("provider"));
        // Under "once" this second fix brings no new call, so the last answer still holds 31.23.
        move(LocationManager.GPS_PROVIDER, 1, 2); // once: no second answer
        assertEquals(31.23, answer(web, "here").getDoubleValue("latitude"), 1e-6);

        // Under "always" with a 1000 ms scanspan, each move below produces a fresh answer.
        function(web, "Location", "{\"type\":\"always\",\"openGps\":true,\"scanspan\":1000}", "track");
        move(LocationManager.GPS_PROVIDER, 39.9, 116.4);
        assertEquals(39.9, answer(web, "track").getDoubleValue("latitude"), 1e-6);
        move(LocationManager.GPS_PROVIDER, 40.0, 116.5);
        assertEquals(40.0, answer(web, "track").getDoubleValue("latitude"), 1e-6);

        // "close" stops updates, so the fix at 10, 20 leaves the last answer at 40.0.
        function(web, "Location", "{\"type\":\"close\"}", "");
        move(LocationManager.GPS_PROVIDER, 10, 20);
        assertEquals(40.0, answer(web, "track").getDoubleValue("latitude"), 1e-6);
    }

    @Test
    public void noPermissionOrNoProviderAnswersCodeZero() throws Exception {
        WebActivity web = openPage();
        // Denied after the page opens, so only the Location call meets the missing permission.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        function(web, "Location", "{\"type\":\"once\"}", "where");
        JSONObject json = answer(web, "where");
        assertEquals(0, json.getIntValue("code"));
        assertEquals("没有定位权限", json.getString("msg"));
        // Besides answering code 0, the activity asked the user for the permission.
        assertTrue(shadowOf(web).getLastRequestedPermission() != null);

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission granted but both providers off, the refusal message changes to say
        // location is off.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        function(web, "Location", "{\"type\":\"once\"}", "where2");
        assertEquals("定位服务未开启", answer(web, "where2").getString("msg"));
    }
}
