/*
 * Feeds a ListView with one row per IM message from a list the caller owns, with received messages
 * on the left and sent ones on the right. getView chooses the time header, the avatar side, the
 * body by message type and a status label. It reads three pieces of shared state: readUuid set by
 * setUuid, upload fractions set by putProgress, and playingUuid set by play. Voice rows start
 * playback through play, and play and the player callbacks call notifyDataSetChanged so the
 * playing label appears and clears. Partner names and avatars come from the constructor values, or
 * from AccidUtils when those are empty.
 */
package com.zalrevan.xinxun_counselor.im.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.im.friend.FriendDataUtil;
import com.zalrevan.xinxun_counselor.im.session.emoji.StickerAttachment;
import com.zalrevan.xinxun_counselor.im.session.emoji.StickerManager;
import com.zalrevan.xinxun_counselor.im.util.AccidUtils;
import com.zalrevan.xinxun_counselor.im.util.messageutil.OnPlayUtils;
import com.zalrevan.xinxun_counselor.im.util.sys.TimeUtil;
import com.zalrevan.xinxun_counselor.utils.imageutil.UriUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天消息列表：收到的在左，发出的在右；图片、贴图显示图片，语音点一下播放
 */
public class MessageAdapter extends BaseAdapter {
    /** 和上一条相隔超过5分钟才显示时间 */
    private static final long TIME_GAP = 5 * 60 * 1000;

    /**
     * Used to inflate rows and to start the voice player.
     */
    private final Context context;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<IMMessage> list;
    private final String nickName;
    private final String avatar;
    /** 对方已读的最后一条发出消息 */
    private String readUuid;
    /**
     * Upload fraction per message uuid. Entries are only added or overwritten, so a finished
     * upload stays at 1 and its label simply stops showing.
     */
    private final Map<String, Float> progress = new HashMap<>();
    private final OnPlayUtils player = new OnPlayUtils();
    /**
     * Uuid of the voice message shown as playing; null when nothing is playing.
     */
    private String playingUuid;

    /**
     * The list is stored as given, so later changes to it show up after notifyDataSetChanged.
     */
    public MessageAdapter(Context context, List<IMMessage> list, String nickName, String avatar) {
        this.context = context;
        this.list = list;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setList(List<IMMessage> list) {
        this.list = list;
    }

    /** 对方昵称：打开聊天时给的，没有时查AccidUtils */
    public String getNick(String accid) {
        return TextUtils.isEmpty(nickName) ? AccidUtils.getIntence().getName(accid) : nickName;
    }

    /** 对方头像：打开聊天时给的，没有时查AccidUtils */
    public String getAvater(String accid) {
        return TextUtils.isEmpty(avatar) ? AccidUtils.getIntence().getAvater(accid) : avatar;
    }

    /**
     * Only the single sent message with this uuid gets the read label; earlier sent messages show
     * none.
     */
    public void setUuid(String uuid) {
        readUuid = uuid;
    }

    /** 附件上传进度，0到1 */
    public void putProgress(IMMessage message, float value) {
        // Keyed by the message's uuid. The value is not clamped, and getView shows it only while
        // it is below 1.
        progress.put(message.getUuid(), value);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow a message when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are recycled: a new view is inflated and tagged with its Holder once, and a reused
        // view gets its Holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_message, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final IMMessage message = getItem(position);
        boolean out = message.getDirect() == MsgDirectionEnum.Out;

        // A header shows on the first row or after a gap longer than TIME_GAP. For example,
        // 10:00:00 followed by 10:05:01 is 301,000 ms, which is over 300,000, so the header shows;
        // exactly five minutes later it stays hidden.
        if (position == 0 || message.getTime() - getItem(position - 1).getTime() > TIME_GAP) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime())));
        } else {
            holder.time.setVisibility(View.GONE);
        }

        SimpleDraweeView shown = out ? holder.avatarRight : holder.avatarLeft;
        // The unused avatar is INVISIBLE rather than GONE, so it still takes up its space in the
        // row.
        holder.avatarLeft.setVisibility(out ? View.INVISIBLE : View.VISIBLE);
        holder.avatarRight.setVisibility(out ? View.VISIBLE : View.INVISIBLE);
        // Sent rows show the user's own avatar from FriendDataUtil; received rows show the
        // sender's avatar through getAvater.
        shown.setImageURI(UriUtil.getUri(out ? FriendDataUtil.getIntence().getMyAvatar() : getAvater(message.getFromAccount())));
        holder.body.setGravity(out ? Gravity.RIGHT : Gravity.LEFT);

        // Reset first, because a recycled view may still show the previous row's image or carry
        // its voice click listener.
        holder.content.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.GONE);
        holder.content.setOnClickListener(null);
        switch (message.getMsgType()) {
            case text:
                holder.content.setText(message.getContent());
                break;
            case image:
                // Loads the image from the attachment's local file path.
                showImage(holder, Uri.fromFile(new File(((FileAttachment) message.getAttachment()).getPath())));
                break;
            case video:
                holder.content.setText("[视频] " + ((FileAttachment) message.getAttachment()).getDisplayName());
                break;
            case audio:
                final AudioAttachment audio = (AudioAttachment) message.getAttachment();
                // Rounds milliseconds to the nearest second: 1499 ms gives 1" and 1500 ms gives
                // 2".
                String seconds = (audio.getDuration() + 500) / 1000 + "\"";
                holder.content.setText(message.getUuid().equals(playingUuid) ? "[语音] 播放中…" : "[语音] " + seconds);
                // The listener captures this row's uuid and audio path through the final locals.
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(message.getUuid(), audio.getPath());
                    }
                });
                break;
            case location:
                holder.content.setText("[位置] " + ((LocationAttachment) message.getAttachment()).getAddress());
                break;
            case avchat:
                holder.content.setText(avchatText((AVChatAttachment) message.getAttachment()));
                break;
            case custom:
                // Only sticker attachments are drawn as an image; any other custom attachment
                // shows the type's tip text.
                if (message.getAttachment() instanceof StickerAttachment) {
                    StickerAttachment sticker = (StickerAttachment) message.getAttachment();
                    showImage(holder, Uri.parse(StickerManager.getInstance().getStickerUri(sticker.getCatalog(), sticker.getChartlet())));
                } else {
                    holder.content.setText(message.getMsgType().getSendMessageTip());
                }
                break;
            default:
                holder.content.setText(message.getMsgType().getSendMessageTip());
                break;
        }

        Float value = progress.get(message.getUuid());
        // The read label takes precedence. Progress shows only for sent messages with a recorded
        // value below 1, and the cast truncates, so 0.456 shows "45%".
        if (out && message.getUuid().equals(readUuid)) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("已读");
        } else if (out && value != null && value < 1) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText((int) (value * 100) + "%");
        } else {
            holder.state.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The image replaces the text in the row.
     */
    private void showImage(Holder holder, Uri uri) {
        holder.content.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageURI(uri);
    }

    /**
     * On Success the duration is formatted by TimeUtil.secToTime; any other state shows the "未接通"
     * label.
     */
    private String avchatText(AVChatAttachment attachment) {
        String type = attachment.getType() == AVChatType.VIDEO ? "视频通话" : "语音通话";
        if (attachment.getState() == AVChatRecordState.Success) {
            return "[" + type + "] " + TimeUtil.secToTime(attachment.getDuration());
        }
        return "[" + type + "] 未接通";
    }

    /** 再点正在播放的语音就停下 */
    private void play(String uuid, String path) {
        // Tapping the message that is already playing only stops the player. playingUuid is not
        // cleared here; only played() clears it.
        if (uuid.equals(playingUuid)) {
            player.stop();
            return;
        }
        // Stops the previous clip before a new one starts, so only one clip plays at a time.
        if (playingUuid != null) {
            player.stop();
        }
        playingUuid = uuid;
        // Redraws before playback starts so the tapped row switches to the playing label.
        notifyDataSetChanged();
        player.start(context, path, new OnPlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                played();
            }

            @Override
            public void onInterrupt() {
                played();
            }

            @Override
            public void onError(String error) {
                played();
            }

            @Override
            public void onPlaying(long curPosition) {
            }
        });
    }

    /**
     * Clears the marker and redraws so the row shows its duration again.
     */
    private void played() {
        playingUuid = null;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    static class Holder {
        final TextView time;
        final SimpleDraweeView avatarLeft;
        final SimpleDraweeView avatarRight;
        final LinearLayout body;
        final TextView content;
        final SimpleDraweeView image;
        final TextView state;

        Holder(View view) {
            time = (TextView) view.findViewById(R.id.im_msg_time);
            avatarLeft = (SimpleDraweeView) view.findViewById(R.id.im_msg_avatar_left);
            avatarRight = (SimpleDraweeView) view.findViewById(R.id.im_msg_avatar_right);
            body = (LinearLayout) view.findViewById(R.id.im_msg_body);
            content = (TextView) view.findViewById(R.id.im_msg_content);
            image = (SimpleDraweeView) view.findViewById(R.id.im_msg_image);
            state = (TextView) view.findViewById(R.id.im_msg_state);
        }
    }
}
