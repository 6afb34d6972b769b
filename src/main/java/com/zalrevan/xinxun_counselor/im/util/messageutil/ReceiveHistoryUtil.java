/*
 * Keeps the app-wide recent-conversation list: inIt loads it once from the NIM MsgService and
 * registers an observer, and each change event merges the changed contacts into items, re-sorts
 * them and hands the list to MyApp.app.activity.updateHistoryItem. The observer also posts a
 * system notification for the first changed contact unless a P2PChatActivity is in front. A single
 * shared instance comes from getIntence, and items is the one list that both the initial load and
 * the observer change. destroy unregisters the observer.
 */
package com.zalrevan.xinxun_counselor.im.util.messageutil;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.im.bean.UserBean;
import com.zalrevan.xinxun_counselor.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_counselor.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_counselor.utils.notification.NotificationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Describe:处理历史消息的工具类
 */
public class ReceiveHistoryUtil {

    // 置顶的会话排在前面，其余按时间倒序
    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            long time = 0;
            // Bit 0 of the tag marks a pinned contact; with tags 3 and 2, t1 is 1 and t2 is 0, so
            // o1 sorts first.
            long t1 = o1.getTag() & 1;
            long t2 = o2.getTag() & 1;
            if (t1 - t2 != 0) {
                time = (t1 - t2);
                if (time > 0) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                // Same pin state: times 500 and 300 give 200 and return -1, so the later contact
                // comes first.
                time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    List<RecentContact> items;
    /**
     * Created lazily by getIntence and not reset anywhere in this class, so the same instance and
     * items outlive destroy.
     */
    static ReceiveHistoryUtil intence;

    public static ReceiveHistoryUtil getIntence() {
        if (intence == null) {
            intence = new ReceiveHistoryUtil();
        }
        return intence;
    }

    /**
     * Must run before the observer fires or refreshHistoryList is called, because items is created
     * here.
     */
    public void inIt() {
        items = new ArrayList<>();
        FriendDataUtil.getIntence().getFriendList();//初始化好友数据
        getHistoryList();
        registObserveRecentContact(true);
    }

    /**
     * Pushes the current items as they are, without re-querying or re-sorting.
     */
    public void refreshHistoryList() {
        MyApp.app.activity.updateHistoryItem(items);
    }

    private void registObserveRecentContact(boolean flag) {
        // flag true registers and false unregisters; both use the same messageObserver field, so
        // the unregister matches the earlier register.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, flag);
    }

    private void getHistoryList() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable throwable) {
                // Runs asynchronously; a null result leaves items unchanged, while on success the
                // whole list is replaced rather than merged and then sorted before the UI update.
                if (recents != null) {
                    Log.i("心询网公众版", recents.toString());
                    items.clear();
                    items.addAll(recents);
                    sortRecentContacts(items);
                    MyApp.app.activity.updateHistoryItem(items);
                }
            }
        });
    }

    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            Log.i("心询网公众版", messages.toString());
            // Changes are merged and the list is sorted before the UI sees it.
            onRecentContactChanged(messages);
            sortRecentContacts(items);
            MyApp.app.activity.updateHistoryItem(items);

            Log.i("心询网公众版", messages.toString());
            // Notifies about the first changed contact, but not while a P2PChatActivity is the
            // current activity.
            if (messages != null && messages.size() > 0) {
                RecentContact item = messages.get(0);
                if (!(MyApp.getApp().activity instanceof P2PChatActivity)) {
                    Intent intent = new Intent(MyApp.getApp().activity, HomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("index", 4);
                    intent.putExtras(bundle);
                    Log.i("心询网公众版", "value = " + HistoryValueUtil.descOfMsg(item));
                    // The notification title comes from the changed contact's user info, and
                    // tapping it opens HomePageActivity with index 4 in its extras.
                    UserBean userBean = HistoryValueUtil.getNewUserInfo(item);
                    NotificationUtil.getInstence().inIt(intent, userBean.getNickName(), HistoryValueUtil.descOfMsg(item));
                }
            }
        }
    };

    private void sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) return;
        Collections.sort(list, comp);
    }

    private void onRecentContactChanged(List<RecentContact> messages) {

        int index;
        for (RecentContact r : messages) {
            index = -1;
            for (int i = 0; i < items.size(); i++) {
                // A contact matches only when both contactId and session type agree. Example:
                // items [A, B, C] and a change for B give [B, A, C] before sorting.
                if (r.getContactId().equals(items.get(i).getContactId()) && r.getSessionType() == (items.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                items.remove(index);
            }
            // Contacts not yet present are also inserted at the front, so new conversations join
            // the list here.
            items.add(0, r);
        }
    }

    public void destroy() {
        // Only unregisters the observer; items and the instance stay as they are.
        registObserveRecentContact(false);
    }
}
