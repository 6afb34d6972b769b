/*
 * Shows one system article in a WebView and takes its id off the app-wide list of pending system
 * articles. onCreate sets the layout, and setBar reads the intent extras and removes the optional
 * system id from MyApp.systemArticle. findView then runs the base bind, whose initialization
 * creates the Handler and requests the article content with it. The Handler's case 0 parses the
 * JSON reply, rewrites relative image paths, wraps the body in a minimal HTML page and loads it.
 * Error replies and message 99 are shown as toasts.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_counselor.interfaces.BarInterface;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.currency.ToastShow;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import java.util.regex.Matcher;

public class ArticleDisplayActivity extends BaseActivity implements BarInterface {
    WebView webview;
    BarGreenPanel barpanel;
    Handler handler;
    /**
     * Read from the extras under the Type key, not the ID key, and sent as the article id in the
     * content request.
     */
    String id = "";

    @Override
    public void setBar() {
        // getExtras() is used without a null check, so the activity must be started with extras.
        id = getIntent().getExtras().getString(MString.getInstence().Type);
        String title = getIntent().getExtras().getString(MString.getInstence().Title);
        try {
            // The default "0" means no system id was passed, and the try block ignores any failure
            // here, leaving the pending list unchanged.
            String sys_id = getIntent().getExtras()
                    .getString(MString.getInstence().ID, "0");
            if (!sys_id.equals("0")) {
                remove(sys_id);
            }

        } catch (Exception e) {
        }
        barpanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barpanel.setBar(title, "", View.GONE, null);
    }

    /**
     * Removes only the first matching entry, then returns at once. Stopping right after remove
     * means the for-each loop never advances over the modified list.
     */
    private void remove(String id) {
        if (MyApp.getApp().systemArticle == null || MyApp.getApp().systemArticle.size() == 0) {
            return;
        }
        for (String s : MyApp.getApp().systemArticle) {
            if (s.equals(id)) {
                MyApp.getApp().systemArticle.remove(s);
                return;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledisplay);
        setBar();
        // Must come after setBar: super.findView triggers initialization, which sends the request
        // using the id that setBar fills in.
        findView();
    }

    @Override
    protected void findView() {
        super.findView();
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The Handler has to exist before the request, because it is passed in as the receiver of
        // the reply.
        addHandler();
        getSystemArticle();
    }

    private void getSystemArticle() {
        MyApp.getApp().HTTP.getSysArticleContent(handler, id);
    }

    private void addHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Case 0 is treated as a reply. FastJsonUtil.JsonToCheck decides whether it is
                    // a success, and otherwise JsonToCheck_String gives the text to show.
                    case 0:
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            // The reply holds an articleContent object, from which the contents
                            // HTML and the title are read.
                            JSONObject js = (JSONObject) JSON.parseObject((String) msg.obj).get("articleContent");
                            String words = js.getString("contents"), title = js.getString("title");
                            // Relative image paths get the server prefix, e.g. <img src="a.png"
                            // becomes <img src=" + HeadSpeech + /a.png. Images that are already
                            // absolute are left as they are.
                            String body = words.replaceAll("<img src=\"(?!http)", Matcher.quoteReplacement("<img src=\"" + HttpStringUtil.HeadSpeech + "/"));
                            String tail = "</body></html>";
                            // The fixed viewport disables zooming, and img max-width 100% scales
                            // wide images down to the screen width.
                            String head = "<html><head>"
                                    + "<meta name=\"viewport\" content=\"width=320.1,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no,minimal-ui\">"
                                    + "<style type=\"text/css\">img{max-width:100%;}</style>" + "</head>" + "<body>";
                            barpanel.settitle(title);
                            // The base URL is null, so images load only if their src is absolute,
                            // which the rewrite above ensures for relative paths.
                            webview.loadDataWithBaseURL(null, head + body + tail, "text/html", "UTF-8", null);
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }

                        break;
                    // What 99 carries is shown directly as a toast string.
                    case 99:
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                    default:
                        break;
                }

            }

        };
    }

}
