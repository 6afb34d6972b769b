/*
 * Covers three content screens: the consultant service list, an article page and a topic column
 * fragment. The screens are started, or hosted in a bare FragmentActivity, and their lists and web
 * view are read back through adapterOf, rows and the WebView's shadow. The topic column part also
 * feeds its ColumnAdapter hand-made rows so that each row type is drawn. It then remakes the
 * fragment's view and its host to check that the rows come back.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.zalrevan.xinxun_counselor.activity.ArticleDisplayActivity;
import com.zalrevan.xinxun_counselor.activity.ServiceListActivity;
import com.zalrevan.xinxun_counselor.adapter.ColumnAdapter;
import com.zalrevan.xinxun_counselor.bean.LabelBean;
import com.zalrevan.xinxun_counselor.bean.NewsBean;
import com.zalrevan.xinxun_counselor.beanlistitem.ColumnListBean;
import com.zalrevan.xinxun_counselor.fragments.TopicColumnFragment;
import com.zalrevan.xinxun_counselor.utils.currency.MString;
import com.zalrevan.xinxun_counselor.utils.httputil.HttpStringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The consultant list, an article, and a topic column. */
public class ContentTest extends AppTestBase {

    static ListAdapter adapterOf(ListView lv) {
        // ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added.
        // Unwrapping keeps counts and items to the data rows only.
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        ListAdapter a = adapterOf(lv);
        // Each row is drawn fresh with a null convertView, and its texts are appended with no
        // separator. That lets contains() checks match across row boundaries.
        for (int i = 0; i < a.getCount(); i++) sb.append(texts(a.getView(i, null, lv)));
        return sb.toString();
    }

    static Intent article(String id) {
        return new Intent(app(), ArticleDisplayActivity.class)
                .putExtra(MString.getInstence().Type, id).putExtra(MString.getInstence().Title, "美文");
    }

    /**
     * The list's loader (getSystemArticleList) is empty, so all that can be run is
     * the screen with its bar, refresh and more.
     */
    @Test
    public void consultantListOpensWithItsBar() throws Exception {
        ServiceListActivity a = start(ServiceListActivity.class);
        idle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("咨询师服务"));
        // Refresh and load-more are called directly rather than through a gesture.
        a.onRefresh();
        a.addMore();
        idle();
        assertFalse(a.isFinishing());
    }

    @Test
    public void articleShownWithAbsoluteImages() throws Exception {
        // 401 is put in the app's systemArticle set first, so the check below shows that opening
        // the article takes it out.
        app().systemArticle.add("401");
        ArticleDisplayActivity a = start(ArticleDisplayActivity.class,
                article("401").putExtra(MString.getInstence().ID, "401"));
        assertFalse(app().systemArticle.contains("401"));
        final WebView web = (WebView) a.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The article's relative image path is made absolute under HttpStringUtil.HeadSpeech, and
        // the body is wrapped in its own html and head.
        assertTrue(html, html.contains("<img src=\"" + HttpStringUtil.HeadSpeech + "/upload/article/401.png\""));
        assertTrue(html, html.contains("沟通的第一步是倾听") && html.startsWith("<html><head>"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("如何在亲密关系中好好说话"));
    }

    @Test
    public void unknownArticleShowsServerMessage() throws Exception {
        ArticleDisplayActivity a = start(ArticleDisplayActivity.class, article("999"));
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The server's message is toasted, and the web view is never given data.
        assertNull(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void topicColumnRowsRefreshMoreAndFourTypes() throws Exception {
        LabelBean label = new LabelBean();
        label.setId(7);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicColumnFragment f = TopicColumnFragment.getTopicColumnFragment(label);
        // commitNow adds the fragment at once, so its view exists before idle lets the first page
        // arrive.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle();
        ListView lv = MyVideosTest.listOf(f.getView());
        // The first page gives 5 rows, load-more adds 1, and refresh brings the count back to 5,
        // so a refresh replaces the list rather than appending to it.
        assertEquals(5, adapterOf(lv).getCount());
        assertTrue(rows(lv).contains("#话题0#7"));
        f.addMore();
        idle();
        assertEquals(6, adapterOf(lv).getCount());
        assertTrue(rows(lv).contains("#话题add#7"));
        f.onRefresh();
        idle();
        assertEquals(5, adapterOf(lv).getCount());

        // the adapter draws each of its four row types: headline, three images, text only, article
        List<ColumnListBean> list = new ArrayList<>();
        // Types 0 to 2 are the headline, three-image and text-only rows. Each title, source and
        // comment count is tied to its type, so a drawn row can be matched to its bean.
        for (int type = 0; type < 3; type++) {
            ColumnListBean b = new ColumnListBean(type, null);
            b.newsBean = new NewsBean();
            b.newsBean.title = "新闻" + type;
            b.newsBean.sourseName = "来源" + type;
            b.newsBean.time = "1500033600"; // 2017-07-14 12:00 UTC
            b.newsBean.num = type;
            list.add(b);
        }
        ColumnAdapter columns = (ColumnAdapter) adapterOf(lv);
        // The fragment's own items 0 and 1 become indexes 3 and 4 of the new list, and they draw
        // the fourth, article type.
        list.add((ColumnListBean) columns.getItem(0));
        list.add((ColumnListBean) columns.getItem(1));
        columns.setList(list);
        int[] layouts = {R.id.main_image, R.id.main_image1, R.id.item_title, R.id.questions_title};
        for (int i = 0; i < 4; i++) {
            View row = columns.getView(i, null, lv);
            assertTrue("row type " + i, row.findViewById(layouts[i]) != null);
            if (i < 3) {
                assertEquals("新闻" + i, ((TextView) row.findViewById(R.id.item_title)).getText().toString());
                // The count label is the bean's num followed by 评论, so row 1 shows "1 评论".
                assertEquals(i + " 评论", ((TextView) row.findViewById(R.id.comment_num)).getText().toString());
                // a time of another year shows as its date
                assertEquals("2017-07-14", ((TextView) row.findViewById(R.id.publish_time)).getText().toString());
            } else {
                assertTrue(texts(row).contains("#话题0#7"));
                // the fragment's own row was made just now
                assertEquals("刚刚", ((TextView) row.findViewById(R.id.questions_time)).getText().toString());
            }
        }
        // The text-only row has no main_image, so the row types differ in layout and not only in
        // text.
        assertTrue(columns.getView(2, null, lv).findViewById(R.id.main_image) == null);

        // a followed article's row, recycled for another article, shows that one as not followed
        View article = columns.getView(3, null, lv);
        // Follow is clicked on row 3, and that same view is then reused for row 4 and back again.
        // This shows the follow state is kept with the item, not with the view.
        article.findViewById(R.id.item_follow_button).performClick();
        assertEquals(View.GONE, columns.getView(4, article, lv).findViewById(R.id.item_followselect_button).getVisibility());
        assertEquals(View.VISIBLE, columns.getView(3, article, lv).findViewById(R.id.item_followselect_button).getVisibility());
    }

    @Test
    public void topicColumnShownAgainAfterItsViewOrScreenIsRemade() throws Exception {
        LabelBean label = new LabelBean();
        label.setId(7);
        org.robolectric.android.controller.ActivityController<FragmentActivity> host =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        TopicColumnFragment f = TopicColumnFragment.getTopicColumnFragment(label);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f, "topic").commitNow();
        idle();
        // Detach destroys the fragment's view and attach makes a new one, as a pager does when
        // paging away and back.
        host.get().getSupportFragmentManager().beginTransaction().detach(f).commitNow(); // paged away
        host.get().getSupportFragmentManager().beginTransaction().attach(f).commitNow(); // and back
        idle();
        assertTrue(rows(MyVideosTest.listOf(f.getView())).contains("#话题0#7"));

        host.recreate(); // e.g. the phone turned
        idle();
        // recreate makes a new activity and a new fragment instance, so the fragment is found
        // again by its tag. The old reference would point at the destroyed instance.
        f = (TopicColumnFragment) host.get().getSupportFragmentManager().findFragmentByTag("topic");
        assertTrue(rows(MyVideosTest.listOf(f.getView())).contains("#话题0#7"));
    }
}
