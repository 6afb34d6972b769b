/*
 * Exercises WebActivity and the JavaScript bridge registered on its WebView as "TIO". Helpers log
 * in, open a page through ListenerMethod, and imitate the page script by building {"type","data"}
 * JSON and passing it to WebAppInterface.app. A "function" call nests msg, code and callback JSON
 * inside data. Results are read from the shadow WebView's last loaded URL, where javascript:
 * callbacks also land, from intents the app asked to start, and from dialogs and toasts. The
 * static CheckClickTime throttle is cleared before each bridge call, so quick calls in a row are
 * not refused.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.activity.SystemActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.fragments.WebViewFragment;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.interfaces.WebAppInterface;
import com.zalrevan.xinxun_counselor.listeners.ListenerMethod;
import com.zalrevan.xinxun_counselor.utils.currency.CheckClickTime;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

public class WebPageTest extends AppTestBase {
    /** Logs in and opens "my fans" from the app, a page link with a relative path. */
    static WebActivity openPage() throws Exception {
        CheckClickTime.getInstence().clear(); // the tap throttle is static: a bridge call just before must not refuse the log-in
        home();
        ListenerMethod.founction_myfan();
        // page asserts the intent targets WebActivity and builds it through setup, so the first
        // load has run before the test reads lastUrl.
        return page(nextStarted());
    }

    static WebActivity page(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    static String lastUrl(WebActivity web) {
        // Callbacks are sent with loadUrl, so after a bridge callback this holds the
        // "javascript:try{...}" text rather than the page address.
        return shadowOf(web.webview_item).getLastLoadedUrl();
    }

    /** What the page's script calls: TIO.app(json). */
    static void app(WebActivity web, String type, String data) {
        app(bridge(web), type, data);
    }

    static void app(WebAppInterface bridge, String type, String data) {
        CheckClickTime.getInstence().clear();
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("data", data);
        bridge.app(o.toJSONString());
        // Runs the main looper so that UI work posted by the bridge has finished before the caller
        // asserts.
        idle();
    }

    static void function(WebActivity web, String msg, String code, String callback) {
        function(bridge(web), msg, code, callback);
    }

    /**
     * For example, msg "Userinfo", code "" and callback "gotUser" go in one JSON object, sent as
     * the data of a type "function" call.
     */
    static void function(WebAppInterface bridge, String msg, String code, String callback) {
        JSONObject f = new JSONObject();
        f.put("msg", msg);
        f.put("code", code);
        f.put("callback", callback);
        app(bridge, "function", f.toJSONString());
    }

    static WebAppInterface bridge(WebActivity web) {
        return bridge(web.webview_item);
    }

    static WebAppInterface bridge(WebView view) {
        // Returns the object registered under the name the page script uses, as the page itself
        // would reach it.
        return (WebAppInterface) shadowOf(view).getJavascriptInterface("TIO");
    }

    /** The system notices screen opened on a tab, as a push notice opens it. */
    static ActivityController<SystemActivity> systemScreen(int tab) {
        // The Type extra chooses which tab the screen opens on.
        Intent open = new Intent(app(), SystemActivity.class).putExtra(MString.getInstence().Type, tab);
        ActivityController<SystemActivity> screen = Robolectric.buildActivity(SystemActivity.class, open).setup();
        idle();
        return screen;
    }

    static WebViewFragment tabPage(SystemActivity system, String http) {
        // Finds the tab's WebViewFragment whose http field equals the given address; fails when no
        // fragment matches.
        for (Object f : system.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment && ((WebViewFragment) f).http.equals(http)) return (WebViewFragment) f;
        }
        throw new AssertionError("no page " + http);
    }

    static String uploadCode() {
        // The upload API points at the local backend's upload path on the H5 host, which the test
        // runner sets to the same port.
        return "{\"API\":\"http://" + h5Host() + "/xinxun_cloud/fileUploadControl/upload\",\"type\":\"1\"}";
    }

    /** Chooses the album in the dialog that openAlbum opened and hands the screen a picked photo. */
    static void pickPhoto(Activity screen) throws Exception {
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dialog is the album; choosing it must start an ACTION_PICK for a result.
        shadowOf(choice).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Writes a few bytes to a cache file and returns its file Uri as the picked result, as the
        // gallery would.
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    static String h5Host() {
        // The runner gives the H5 pages the same port as the backend, so this host serves both.
        return "127.0.0.1:" + System.getProperty("xinxun.port");
    }

    @Test
    public void relativeLinksGoToTheH5HostAndPageLinksOpenNewPages() throws Exception {
        WebActivity web = openPage();
        // The relative path /myFans.html is joined onto HeadH5.
        assertEquals(HttpStringUtil.HeadH5 + "/myFans.html", lastUrl(web));

        // toHttp without a scheme gets http://, and the new page loads it as it is
        app(web, "toHttp", h5Host() + "/counselor_html/detail.html?id=3");
        WebActivity second = page(nextStarted());
        assertEquals("http://" + h5Host() + "/counselor_html/detail.html?id=3", lastUrl(second));

        app(second, "toFile", "help.html");
        // toFile pages resolve inside the app's asset bundle.
        assertEquals("file:///android_asset/www.bundle/help.html", lastUrl(page(nextStarted())));

        // a link to the H5 host loads in the page; one to another site opens in the browser, away from the bridge
        assertLinksStayOnTheAppHost(web.webview_item, HttpStringUtil.HeadH5 + "/myFans.html?page=2");
    }

    static void assertLinksStayOnTheAppHost(WebView view, String appLink) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Both links return true: the app link is loaded in the same view, while the outside link
        // leaves the last URL unchanged and is handed to an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(view, appLink));
        assertEquals(appLink, shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.example.com/news.html"));
        assertEquals(appLink, shadowOf(view).getLastLoadedUrl());
        Intent outside = nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/news.html", outside.getDataString());
    }

    @Test
    public void functionsAnswerThePageCallbacks() throws Exception {
        WebActivity web = openPage();
        String openIdent = app().userInfo.getOpenIdent();
        assertTrue(openIdent.length() > 0);

        function(web, "Userinfo", "", "gotUser");
        // The callback receives the user's JSON as a quoted string inside try/catch, so a script
        // error is shown with alert rather than lost.
        assertEquals("javascript:try{gotUser('{\"openIdent\":\"" + openIdent + "\",\"customer_id\":\""
                + app().userInfo.getCustomer_id() + "\"}')}catch(e){alert(e)}", lastUrl(web));
        assertEquals(openIdent, JSONObject.parseObject(bridge(web).getUserInfo()).getString("openIdent"));

        function(web, "Push", "close", "pushed");
        // The Push answer arrives later, after background work, hence the wait for the callback
        // with '1'.
        waitFor(() -> lastUrl(web).startsWith("javascript:try{pushed('1')"));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) web.findViewById(R.id.ref_view);
        // enable 0 turns pull-to-refresh off and 1 turns it back on.
        function(web, "RefreshEnable", "{\"enable\":0}", "");
        assertFalse(refresh.isEnabled());
        function(web, "RefreshEnable", "{\"enable\":1}", "");
        assertTrue(refresh.isEnabled());

        function(web, "callPhone", "4008001234", "");
        // callPhone starts ACTION_CALL with a tel: URI directly, with no dialer step in between.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        function(web, "Chat", "{\"accid\":\"kh13900000001\",\"order_id\":101,\"order_type\":1}", "");
        Intent[] chat = new Intent[1];
        // The chat screen opens after background work, so its intent is awaited rather than read
        // at once.
        waitFor(() -> (chat[0] = nextStarted()) != null);
        assertEquals(P2PChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals("kh13900000001", chat[0].getStringExtra("accid"));

        function(web, "goBack", "", "");
        assertTrue(web.isFinishing());
    }

    @Test
    public void labelsChosenOnThePageFillTheLiveForm() throws Exception {
        home();
        AddVodActivity form = start(AddVodActivity.class);
        form.findViewById(R.id.label_item).performClick();
        WebActivity web = page(nextStarted());
        // The label tap opens the tags page limited to 3 with tag livelabel; setText with the same
        // tag sends the chosen titles back, joined with commas into the form.
        assertEquals(HttpStringUtil.HeadH5 + "/liveTags.html?limited=3&tag=livelabel", lastUrl(web));
        bridge(web).setText("{\"tag\":\"livelabel\",\"list\":[{\"id\":\"1\",\"title\":\"情感\"},{\"id\":\"2\",\"title\":\"职场\"}]}");
        idle();
        assertEquals("情感,职场", ((TextView) form.findViewById(R.id.vodlabel)).getText().toString());
    }

    @Test
    public void albumPickIsUploadedAndItsPathGoesToThePage() throws Exception {
        WebActivity web = openPage();
        function(web, "openAlbum", uploadCode(), "uploaded");
        pickPhoto(web);
        waitFor(() -> lastUrl(web).startsWith("javascript:try{uploaded('"));
        // The text between the first pair of single quotes is the uploaded path; its tail from
        // "upload/" must be a file under the backend's upload directory.
        String path = lastUrl(web).split("'")[1];
        assertTrue(new File(BackendServer.uploadDir, path.substring(path.indexOf("upload/"))).isFile());
    }

    @Test
    public void errorPageRetriesAndBadRequestsAreReported() throws Exception {
        WebActivity web = openPage();
        View error = web.findViewById(R.id.proess_erroritem);
        // Simulates a failed page load, which must reveal the error view.
        shadowOf(web.webview_item).getWebViewClient().onReceivedError(web.webview_item, -2, "offline", lastUrl(web));
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // Tapping the error view hides it and reloads the page exactly once.
        assertEquals(1, shadowOf(web.webview_item).getReloadInvocations());

        // a toHttp without a link, and text that is not JSON, each open the error dialog
        app(web, "toHttp", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("链接为空"));
        dialog.dismiss();
        CheckClickTime.getInstence().clear();
        // Calls the bridge directly, bypassing the helper, so the throttle is cleared by hand
        // first.
        bridge(web).app("not json");
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Neither bad call may start any screen; each only shows the dialog.
        assertTrue(nextStarted() == null);
    }
}
