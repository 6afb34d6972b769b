/*
 * Action that opens a content picker for images, copies the chosen one to a local file and sends
 * it as an image message.
 */
package com.zalrevan.xinxun_counselor.im.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 从相册选一张图片发送
 */
public class ImageAction extends BaseAction {
    /**
     * The action's own request code; InputPanel strips the index before passing a result here.
     */
    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super("图片");
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode arrives without the index, so it is compared with the bare PICK_IMAGE. A
        // cancelled or empty pick sends nothing.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The copy gets a .jpg name whatever the source format; if the copy fails, nothing is
        // sent.
        File file = copyToCache(data.getData(), ".jpg");
        if (file != null) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
        }
    }
}
