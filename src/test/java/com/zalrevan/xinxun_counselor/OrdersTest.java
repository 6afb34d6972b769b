package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.OrderActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.db.ConsultantInfo;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The order pages that the workbench's order buttons open. */
public class OrdersTest extends AppTestBase {
    ViewPager pager;
    ActivityController<OrderActivity> screen;

    /** Logs in and taps the workbench button with this id, then opens the OrderActivity it asked for. */
    OrderActivity open(int button) throws Exception {
        HomePageActivity home = home();
        idle();
        while (nextStarted() != null) ;
        FragmentUtil.intence.homeFragment.getView().findViewById(button).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(OrderActivity.class, next).setup();
        OrderActivity orders = screen.get();
        pager = (ViewPager) orders.findViewById(R.id.viewpager);
        return orders;
    }

    ListView list(int page) {
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        ViewGroup swipe = (ViewGroup) f.getView().findViewById(R.id.column_linear);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof ListView) return (ListView) swipe.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    int rows(int page) {
        ListView lv = list(page);
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Scrolls the page's list to its end, as a counselor does to load more. */
    void scrollToEnd(int page) throws Exception {
        ListView lv = list(page);
        lv.setSelection(lv.getCount() - 1);
        lv.layout(0, 0, 480, 800);
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesRefreshAndLoadMore() throws Exception {
        open(R.id.sure_item);
        assertEquals(1, pager.getCurrentItem()); // 待确认
        waitFor(() -> rows(1) == 4);

        pager.setCurrentItem(0); // 全部: 18 orders, 15 a page
        waitFor(() -> rows(0) == 15);
        for (int i = 0; i < 50; i++) { // let the reloads that selecting the page sent come back
            Thread.sleep(20);
            idle();
        }
        scrollToEnd(0);
        waitFor(() -> rows(0) == 18);
        scrollToEnd(0);
        waitFor(() -> "没有数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(18, rows(0));

        Fragment all = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ((SwipeRefreshLayout.OnRefreshListener) all).onRefresh(); // pulled down
        waitFor(() -> rows(0) == 15);

        pager.setCurrentItem(3, false); // 已完成, scrolled to the end, so the first page's view is let go
        waitFor(() -> rows(3) == 6);
        pager.setCurrentItem(0); // its new list view shows the orders
        waitFor(() -> rows(0) == 15);

        // each customer of the loaded orders is kept once in the consultant table
        List<ConsultantInfo> kept = DataSupport.where("ConsultantAccid = ?", "kh13900000001").find(ConsultantInfo.class);
        assertEquals(1, kept.size());
        assertEquals("张小雨", kept.get(0).getConsultantNickname());
        assertEquals(4, DataSupport.findAll(ConsultantInfo.class).size());
    }

    @Test
    public void rowActionsOpenDetailAndChat() throws Exception {
        open(R.id.zixun_item);
        assertEquals(2, pager.getCurrentItem()); // 待咨询: orders 118, 112, 105, 104
        waitFor(() -> rows(2) == 4);
        ListView lv = list(2);

        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("陈默", ((TextView) first.findViewById(R.id.name)).getText().toString()); // the customer
        assertEquals("60分钟", ((TextView) first.findViewById(R.id.time_long)).getText().toString()); // book_length 3600 s
        first.findViewById(R.id.item_button).performClick();
        Intent next = nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/orderDetail.html?id=118", next.getStringExtra("Http"));

        // order 105 is a text consult confirmed just now, so its row offers "联系他"; it, not the voice
        // consult booked for tomorrow (112), is the consult checked
        View chat = lv.getAdapter().getView(2, null, lv);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ordertype_item).getVisibility());
        chat.findViewById(R.id.ordertype_item).performClick();
        final Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null);
        assertEquals(P2PChatActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("kh13900000001", opened[0].getStringExtra("accid"));
        assertEquals(105, opened[0].getIntExtra("orderId", -1));
    }

    @Test
    public void pagesComeBackWhenTheScreenIsRecreated() throws Exception {
        open(R.id.sure_item);
        waitFor(() -> rows(1) == 4);
        pager = (ViewPager) screen.recreate().get().findViewById(R.id.viewpager); // e.g. the phone turned
        waitFor(() -> rows(1) == 4);
        pager.setCurrentItem(3, false);
        waitFor(() -> rows(3) == 6);
    }
}
