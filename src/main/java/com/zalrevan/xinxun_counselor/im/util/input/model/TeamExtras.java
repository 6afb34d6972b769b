package com.zalrevan.xinxun_counselor.im.util.input.model;

/**
 * Team 结果集。
 */
public interface TeamExtras {
    /**
     * 添加or删除群组成员跳转回来的数据
     */
    String RESULT_EXTRA_DATA = "RESULET_EXTRA_DATA";

    /**
     * 返回是哪里触发的
     */
    String RESULT_EXTRA_REASON = "RESULT_EXTRA_REASON";

    /**
     * 从创建群组中回来
     */
    String RESULT_EXTRA_REASON_CREATE = "RESULT_EXTRA_REASON_CREATE";

    /**
     * 从解散群组中回来
     */
    String RESULT_EXTRA_REASON_DISMISS = "RESULT_EXTRA_REASON_DISMISS";

    /**
     * 从退出群组中回来
     */
    String RESULT_EXTRA_REASON_QUIT = "RESULT_EXTRA_REASON_QUIT";
}
