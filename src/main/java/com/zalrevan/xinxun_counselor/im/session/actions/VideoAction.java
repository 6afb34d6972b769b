/*
 * Action that opens a content picker for videos, copies the chosen one to a local file and sends
 * it as a video message.
 */
package com.zalrevan.xinxun_counselor.im.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 选一段视频发送
 */
public class VideoAction extends BaseAction {
    /**
     * The action's own request code; InputPanel strips the index before passing a result here.
     */
    private static final int PICK_VIDEO = 2;

    public VideoAction() {
        super("视频");
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_VIDEO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode arrives without the index, so it is compared with the bare PICK_VIDEO. A
        // cancelled or empty pick sends nothing.
        if (requestCode != PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The copy gets an .mp4 name whatever the source format; if the copy fails, nothing is
        // sent.
        File file = copyToCache(data.getData(), ".mp4");
        if (file != null) {
            sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
