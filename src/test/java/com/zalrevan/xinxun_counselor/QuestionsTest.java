/*
 * Exercises the QA tab after logging in and switching to it: the question list loads 15 at a time,
 * category and sort popups filter and order it, and the add button opens a web page. openQa finds
 * the ListView among qa_list's children and drains earlier started intents so later nextStarted
 * calls see only this test's. rows counts list rows without footers and is -1 before an adapter is
 * set. pick turns the open popup's number wheels in view order and presses its 确定 button.
 */
package com.zalrevan.xinxun_counselor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.activity.WebActivity;
import com.zalrevan.xinxun_counselor.fragments.QAFragment;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The QA tab: categories and sort in pop-ups, the paged question list, the add page. */
public class QuestionsTest extends AppTestBase {
    View page;
    ListView list;

    @Before
    public void openQa() throws Exception {
        HomePageActivity home = home();
        idle();
        home.findViewById(R.id.btn_find).performClick();
        idle();
        page = FragmentUtil.intence.qaFragment.getView();
        ViewGroup swipe = (ViewGroup) page.findViewById(R.id.qa_list);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // Only direct children are searched, so a ListView nested deeper would leave list
            // null.
            if (swipe.getChildAt(i) instanceof ListView) list = (ListView) swipe.getChildAt(i);
        }
        while (nextStarted() != null) ;
    }

    int rows() {
        // Footer views are subtracted, so 15 means fifteen questions; -1 marks a list that has no
        // adapter yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    String firstTitle() {
        // Row 0 is built fresh and its texts joined, so titles are matched with contains.
        return texts(list.getAdapter().getView(0, null, list));
    }

    /** Turns the open pop-up's wheels to these positions and confirms. */
    static void pick(int... values) {
        PopupWindow pw = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        List<View> all = new ArrayList<>();
        collect(pw.getContentView(), all);
        int w = 0;
        for (View v : all) {
            // Values go to the wheels in the order collect found them; extra wheels keep their
            // value and extra values are ignored.
            if (v instanceof NumberPicker && w < values.length) ((NumberPicker) v).setValue(values[w++]);
        }
        for (View v : all) {
            // Every button labelled 确定 in the popup is clicked, then idling lets the new filter or
            // sort be requested.
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) v.performClick();
        }
        idle();
    }

    static void collect(View v, List<View> out) {
        // Each view is added before its children, so outer wheels come before inner ones, which
        // pick's value order relies on.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void pagedListLoadsMore() throws Exception {
        waitFor(() -> rows() == 15); // 20 questions, 15 a page, newest first
        assertTrue(firstTitle().contains("情绪容易失控"));
        // Selecting the last row and laying the list out at 480x800 brings its end into view
        // before the idle scroll state is reported.
        list.setSelection(rows() - 1);
        list.layout(0, 0, 480, 800);
        java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, 0);
        waitFor(() -> rows() == 20);
    }

    @Test
    public void categoryAndSortPopups() throws Exception {
        Field categories = QAFragment.class.getDeclaredField("cateBeanList"); // filled by the getCate reply
        categories.setAccessible(true);
        // The popup is opened only after the getCate reply filled cateBeanList, since pick needs
        // the wheels filled.
        waitFor(() -> rows() == 15 && categories.get(FragmentUtil.intence.qaFragment) != null);
        page.findViewById(R.id.allclassification).performClick();
        pick(1, 1); // 情感 / 婚姻
        waitFor(() -> rows() == 3);
        assertEquals("婚姻", ((TextView) page.findViewById(R.id.allclassification_text)).getText().toString());
        assertTrue(firstTitle().contains("被朋友误解"));

        page.findViewById(R.id.allclassification).performClick();
        // Position 3 is 家庭; having no sub-columns it takes one wheel value and filters to 6
        // questions.
        pick(3); // 家庭 has no sub-columns, so the category itself is chosen
        waitFor(() -> rows() == 6);
        assertEquals("家庭", ((TextView) page.findViewById(R.id.allclassification_text)).getText().toString());

        page.findViewById(R.id.comprehensiveranking).performClick();
        pick(1); // 最多回答
        assertEquals("最多回答", ((TextView) page.findViewById(R.id.comprehensiveranking_text)).getText().toString());
        waitFor(() -> firstTitle().contains("总觉得自己不够好"));
        // Sorting keeps the 家庭 filter, so there are still 6 rows, now led by the most answered
        // question.
        assertEquals(6, rows());

        page.findViewById(R.id.allclassification).performClick();
        // Position 0 clears the category and the list returns to its first page of 15.
        pick(0); // 全部分类
        waitFor(() -> rows() == 15);
    }

    @Test
    public void addQuestionOpensItsPage() throws Exception {
        page.findViewById(R.id.putquestions).performClick();
        idle();
        Intent next = nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The path is relative and passed in the Http extra for WebActivity to open.
        assertEquals("/questionAdd.html", next.getStringExtra("Http"));
    }
}
