package com.zalrevan.xinxun_counselor.customui.surfaceview.demo;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

/**
 * 摄像头: opens the front camera (or the first one) and streams its preview into a SurfaceTexture;
 * stop() releases it so other apps can use it while the screen is hidden.
 */
public class MyCamera {
    private static final String TAG = "MyCamera";
    private Camera camera;

    /** 打开摄像头并把预览输出到 texture; 已打开时不重复打开 **/
    public synchronized void start(SurfaceTexture texture) {
        if (camera != null) {
            return;
        }
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                    break;
                }
            }
            camera = Camera.open(id);
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            // 无权限或摄像头被占用: 不显示预览
            Log.e(TAG, "open camera failed", e);
            stop();
        }
    }

    /** 停止预览并释放摄像头 **/
    public synchronized void stop() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, "stop preview failed", e);
            }
            camera.release();
            camera = null;
        }
    }
}
