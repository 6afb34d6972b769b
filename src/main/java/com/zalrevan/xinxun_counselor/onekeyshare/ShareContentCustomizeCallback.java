/*
 * Declares one callback that receives a share platform and its Platform.ShareParams.
 */
package com.zalrevan.xinxun_counselor.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
