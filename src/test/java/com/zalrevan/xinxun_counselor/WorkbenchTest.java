package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.AddVodActivity;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.MyDirectseedingActivity;
import com.zalrevan.xinxun_counselor.activity.OrderActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.customui.switchview.SwitchView;
import com.zalrevan.xinxun_counselor.fragments.WorkbenchFragment;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The workbench tab: totals, work items, the immediate-order switch and the order buttons. */
public class WorkbenchTest extends AppTestBase {
    HomePageActivity home;
    View page;

    @Before
    public void openWorkbench() throws Exception {
        home = home();
        page = FragmentUtil.intence.homeFragment.getView();
        // seeded counselor: 4 orders to confirm, 4 in consultation, 6 finished
        waitFor(() -> "4".equals(text(R.id.sure_num)));
        while (nextStarted() != null) ;
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    Intent click(View v) throws Exception {
        v.performClick();
        idle();
        return nextStarted();
    }

    @Test
    public void totalsShownAndMoneyToggles() throws Exception {
        assertEquals("4", text(R.id.zixun_num));
        assertEquals("6", text(R.id.finished_num));
        assertEquals("6", text(R.id.finish_num));
        assertEquals("98.00%", text(R.id.rateofpraise_value));
        assertEquals("1", text(R.id.ranking_value));
        assertEquals("----", text(R.id.receive_money));

        click(page.findViewById(R.id.money_item));
        assertEquals("￥1594.00", text(R.id.receive_money)); // the six finished orders
        assertEquals("￥1494.00", text(R.id.balance_value)); // less 100 withdrawn
        click(page.findViewById(R.id.money_item));
        assertEquals("----", text(R.id.balance_value));

        // tapped on a new workbench before its totals arrive: zeros, then the totals
        WorkbenchFragment fresh = new WorkbenchFragment();
        Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, fresh).commitNow();
        page = fresh.getView();
        page.findViewById(R.id.money_item).performClick();
        assertEquals("￥0.00", text(R.id.receive_money));
        waitFor(() -> "￥1594.00".equals(text(R.id.receive_money)));
    }

    @Test
    public void orderButtonsOpenTheirOrderPage() throws Exception {
        int[] ids = {R.id.sure_item, R.id.zixun_item, R.id.finished_item};
        for (int i = 0; i < ids.length; i++) {
            Intent next = click(page.findViewById(ids[i]));
            assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 2, next.getIntExtra("Type", -1));
        }
    }

    @Test
    public void workItemsOpenTheirScreens() throws Exception {
        ViewGroup grid = (ViewGroup) page.findViewById(R.id.flowlayout_item);
        assertEquals(9, grid.getChildCount());
        assertTrue(texts(grid).startsWith("我的客户\n收到的心意\n订单流水"));

        Intent next = click(grid.getChildAt(0).findViewById(R.id.button_item));
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/customerList.html", next.getStringExtra("Http"));
        next = click(grid.getChildAt(7).findViewById(R.id.button_item));
        assertEquals("/articleAdd.html", next.getStringExtra("Http"));
        next = click(grid.getChildAt(8).findViewById(R.id.button_item));
        assertEquals(AddVodActivity.class.getName(), next.getComponent().getClassName());

        next = click(page.findViewById(R.id.return_item));
        assertEquals("/answerList.html", next.getStringExtra("Http"));
        next = click(page.findViewById(R.id.ariticle_item));
        assertEquals("/articleList.html", next.getStringExtra("Http"));
        next = click(page.findViewById(R.id.driect_item));
        assertEquals(MyDirectseedingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void immediateOrderSwitchToggles() throws Exception {
        SwitchView sw = (SwitchView) page.findViewById(R.id.switchview_order);
        Field opened = SwitchView.class.getDeclaredField("opened");
        opened.setAccessible(true);
        assertTrue(opened.getBoolean(sw)); // set on when the totals arrive
        sw.performClick();
        assertFalse(opened.getBoolean(sw));
        sw.performClick();
        assertTrue(opened.getBoolean(sw));
    }
}
