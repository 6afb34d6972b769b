package com.zalrevan.xinxun_counselor.im.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * 图片加载初始化：IM 界面的图片由 Fresco 加载
 */
public class ImageLoaderKit {
    Context context;

    /** Sets Fresco up with config (null for the defaults) unless it is already set up. */
    public ImageLoaderKit(Context context, ImagePipelineConfig config) {
        this.context = context.getApplicationContext();
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this.context, config);
        }
    }
}
