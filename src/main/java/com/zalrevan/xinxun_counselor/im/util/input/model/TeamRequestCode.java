package com.zalrevan.xinxun_counselor.im.util.input.model;

/**
 * Describe:请求码
 */
public interface TeamRequestCode {

    /**
     * 自定义请求码,用于接收回调
     */
    int REQUEST_CODE = 4;

    /**
     * @群成员入口
     */
    int REQUEST_TEAM_AIT_MEMBER = 1 << 4;

    /**
     * 群成员
     */
    int REQUEST_TEAM_MEMBER = (1 << 3);
}
