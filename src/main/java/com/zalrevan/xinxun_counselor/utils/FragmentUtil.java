/*
 * Keeps the main screen's four tab fragments in one container and switches between them by a
 * string index. setTabSelection hands the index to switchF, which maps "1", "2", "4" and "5" to
 * the workbench, consultation, message and profile fragments. replaceFragment then adds the target
 * on first use, shows it on later uses, hides the previous tab and calls Refresh on the target.
 * The fragments and the current tab are held by one shared instance that clear() discards.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.customui.bottomview.BottomControlPanel;
import com.zalrevan.xinxun_counselor.fragments.BaseFragment;
import com.zalrevan.xinxun_counselor.fragments.MessageFragment;
import com.zalrevan.xinxun_counselor.fragments.MineFragment;
import com.zalrevan.xinxun_counselor.fragments.QAFragment;
import com.zalrevan.xinxun_counselor.fragments.WorkbenchFragment;

/**
 * Fragment的管理类
 */

public class FragmentUtil {
    /**
     * The shared instance stays bound to the activity it was first built with until clear() sets
     * it back to null.
     */
    public static FragmentUtil intence;

    private FragmentManager FM = null;
    private FragmentTransaction fragmentTransaction = null;
    /**
     * Tag of the tab now on screen; it starts empty, so the first setTabSelection call always
     * switches.
     */
    public String currtag = "";

    private FragmentActivity activity;

    /**
     * Fragment now shown, compared by identity to skip switching to the same tab.
     */
    BaseFragment currf;

    public WorkbenchFragment homeFragment = new WorkbenchFragment(); //工作台首页
    public QAFragment qaFragment = new QAFragment(); //咨询页首页
    public MessageFragment messageFragment = new MessageFragment(); //消息页
    public MineFragment mineFragment = new MineFragment(); //我的 首页

    FragmentUtil(FragmentActivity activity) {
        FM = activity.getSupportFragmentManager();
        this.activity = activity;
    }

    /**
     * The activity argument is used only when the instance is first created; later calls return
     * the existing instance, so a new activity needs clear() first.
     */
    public static FragmentUtil getIntence(FragmentActivity activity) {
        if (intence == null) {
            intence = new FragmentUtil(activity);
        }
        return intence;
    }

    public void clear() {
        intence = null;
    }

    /**
     * 设置默认显示的第一个Fragment页面
     *
     * @param index 1：工作台首页，2：咨询页首页，4：消息页，5：我的 首页
     * @param bottomPanel
     */
    public void setDefaultFirstFragment(String index, BottomControlPanel bottomPanel) {
        // 界面第一次加载时的处理
        setTabSelection(index);
        // Runs after the first tab is attached, so the bottom panel's default button is checked
        // once the content is in place.
        bottomPanel.defaultBtnChecked();
    }


    /**
     * 切换到指定标签的页面
     *
     * @param index 1：工作台首页，2：咨询页首页，4：消息页，5：我的 首页
     */
    public void setTabSelection(String index) {
        switchF(index);
    }

    /**
     * 把视图从一个到另台视图内切换
     *
     * @param index
     */
    private void switchF(String index) {
        if (FM == null) {
            FM = activity.getSupportFragmentManager();
        }
        // Choosing the tab already current does nothing, and an index outside 1, 2, 4 and 5, such
        // as "3", matches no case and is ignored.
        if (!currtag.equals(index)) {
            switch (index) {
                case "1":
                    replaceFragment(homeFragment, index);
                    if (homeFragment != null) {
                        homeFragment.Refresh();
                    }
                    break;
                case "2":
                    replaceFragment(qaFragment, index);
                    break;
                case "4":
                    replaceFragment(messageFragment, index);
                    break;
                case "5":
                    replaceFragment(mineFragment, index);
                    break;
            }
        }
    }

    private void replaceFragment(BaseFragment newFragment, String index) {
        // Any exception is caught and dropped, so when a transaction step throws, currf and
        // currtag keep their old values and the tab stays as it was.
        try {
            if (currf != newFragment) {
                FragmentTransaction transaction = FM.beginTransaction();
                // The first use adds the fragment under its index as the tag; later uses show the
                // existing one instead, so fragments stay alive between switches.
                if (!newFragment.isAdded()) {
                    transaction.add(R.id.fragment_content, newFragment, index);
                } else {
                    transaction.show(newFragment);
                }

                if (currf != null && currf != newFragment) {
                    // The old tab is hidden, not removed, which keeps its state for when it is
                    // shown again.
                    transaction.hide(currf);
                }

                transaction.commit();

                // The state is updated only after commit returns, so currf and currtag follow the
                // last committed switch.
                currf = newFragment;
                currtag = index;

                // Refresh runs on every successful switch, including the first display.
                newFragment.Refresh();
            }
        } catch (Exception e) {
        }
    }
}
