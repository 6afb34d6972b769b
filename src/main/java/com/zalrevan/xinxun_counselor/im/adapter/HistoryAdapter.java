/*
 * getView binds one recent contact per row. It resolves a NimUserInfo by account, merges it field
 * by field with HistoryValueUtil's fallback, formats the time and unread badge, and wires the row
 * click to open. Profiles passed to the constructor take priority over FriendDataUtil lookups.
 * setList swaps the data without notifying, so a notifyDataSetChanged call must follow.
 */
package com.zalrevan.xinxun_counselor.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.activity.HomePageActivity;
import com.zalrevan.xinxun_counselor.im.activity.chat.P2PChatActivity;
import com.zalrevan.xinxun_counselor.im.bean.UserBean;
import com.zalrevan.xinxun_counselor.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_counselor.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_counselor.utils.FragmentUtil;
import com.zalrevan.xinxun_counselor.utils.currency.IntentToActivity;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 最近联系人列表。名字和头像先用IM服务的资料，没有时用HistoryValueUtil从本地和消息里找的。
 * 在消息页（HomePageActivity）点一项先查咨询状态再进聊天，其他界面直接进聊天。
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null; getCount then reports 0.
     */
    private List<RecentContact> list;
    /**
     * Optional profiles; when null, every lookup goes to FriendDataUtil.
     */
    private final List<NimUserInfo> users;

    public HistoryAdapter(Context context, List<RecentContact> list) {
        this(context, list, null);
    }

    public HistoryAdapter(Context context, List<RecentContact> list, List<NimUserInfo> users) {
        this.context = context;
        this.list = list;
        this.users = users;
    }

    public void setList(List<RecentContact> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecentContact getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Every field below, including the badge's visibility and the click
        // listener, is set again, so nothing from a recycled row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_history, parent, false);
        }
        final RecentContact item = getItem(position);
        final NimUserInfo user = findUser(item.getContactId());
        // The fallback is computed for every row, even when the profile supplies both fields.
        UserBean bean = HistoryValueUtil.getNewUserInfo(item);
        // Each field falls back separately: a profile with a name but no avatar shows its name
        // with HistoryValueUtil's avatar.
        final String name = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : bean.getNickName();
        final String avatar = user != null && !TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar() : bean.getAvater();

        ((SimpleDraweeView) convertView.findViewById(R.id.im_history_avatar)).setImageURI(UriUtil.getUri(avatar));
        ((TextView) convertView.findViewById(R.id.im_history_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.im_history_content)).setText(HistoryValueUtil.descOfMsg(item));
        ((TextView) convertView.findViewById(R.id.im_history_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(item.getTime())));
        TextView unread = (TextView) convertView.findViewById(R.id.im_history_unread);
        if (item.getUnreadCount() > 0) {
            unread.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+"; 150 unread displays "99+", and 7 displays "7".
            unread.setText(item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
        } else {
            unread.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the resolved name and avatar, so the chat screen receives what the row
                // showed.
                open(item, user, name, avatar);
            }
        });
        return convertView;
    }

    /** 先在传进来的资料里找，再问FriendDataUtil */
    private NimUserInfo findUser(String accid) {
        // Linear scan by account; if accounts repeat, the first match wins.
        if (users != null) {
            for (NimUserInfo user : users) {
                // Calls equals on accid, so the contact id must not be null.
                if (accid.equals(user.getAccount())) {
                    return user;
                }
            }
        }
        return FriendDataUtil.getIntence().getFriendBean(accid);
    }

    private void open(RecentContact item, NimUserInfo user, String name, String avatar) {
        // The status lookup runs only from HomePageActivity, with FragmentUtil's instance present
        // and a resolved profile; otherwise, even on that page, the chat opens directly.
        if (context instanceof HomePageActivity && FragmentUtil.intence != null && user != null) {
            FragmentUtil.intence.messageFragment.getInfo(item, item.getContactId(), user);
            return;
        }
        Bundle bundle = new Bundle();
        // The RecentContact goes in as Serializable under "item", alongside the account, name and
        // avatar.
        bundle.putSerializable("item", item);
        bundle.putString("accid", item.getContactId());
        bundle.putString("nickName", name);
        bundle.putString("avatar", avatar);
        // The cast requires the adapter's context to be an Activity.
        IntentToActivity.intent((Activity) context, P2PChatActivity.class, bundle);
    }
}
