package com.zalrevan.xinxun_counselor.im.interfaceutil;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面提供给输入面板和各个操作（图片、视频、通话）的功能
 */
public interface ModuleProxy {
    /** 发送消息并显示在列表里，不允许发送时返回false */
    boolean sendMessage(IMMessage msg);

    /** 输入面板展开 */
    void onInputPanelExpand();

    /** 收起输入面板 */
    void shouldCollapseInputPanel();

    /** 是否允许长按（录音时不允许） */
    boolean isLongClickEnabled();
}
