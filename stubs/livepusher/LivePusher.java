/*
 * Stand-in for the live-stream pusher (camera capture + RTMP push) that MediaPreviewActivity drives.
 * No camera is opened and nothing is sent: it keeps the push URL and walks through its states,
 * telling the state listener of each change on the calling thread.
 */
package livepusher;

import android.view.SurfaceView;

public class LivePusher {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREVIEWING = 1;
    public static final int STATE_PUSHING = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_RELEASED = 4;
    public static final int STATE_ERROR = -1;

    public interface StateListener {
        /** @param message what happened, e.g. the reason of an error */
        void onStateChanged(int state, String message);
    }

    private String pushUrl;
    private StateListener listener;
    private int state = STATE_RELEASED;

    /** Keeps the push URL; state becomes IDLE (ERROR when the URL is empty). */
    public void init(String pushUrl, SurfaceView preview, StateListener listener) {
        this.pushUrl = pushUrl;
        this.listener = listener;
        if (pushUrl == null || pushUrl.length() == 0) {
            setState(STATE_ERROR, "empty push url");
        } else {
            setState(STATE_IDLE, pushUrl);
        }
    }

    public void startPreview() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            setState(STATE_PREVIEWING, "preview");
        } else if (state == STATE_RELEASED || state == STATE_ERROR) {
            setState(STATE_ERROR, "not initialised");
        }
    }

    public void startPush() {
        if (state == STATE_PREVIEWING || state == STATE_STOPPED) {
            setState(STATE_PUSHING, pushUrl);
        } else if (state != STATE_PUSHING) {
            setState(STATE_ERROR, "preview not started");
        }
    }

    public void stopPush() {
        if (state == STATE_PUSHING) {
            setState(STATE_STOPPED, pushUrl);
        }
    }

    public void release() {
        if (state != STATE_RELEASED) {
            setState(STATE_RELEASED, "released");
        }
        listener = null;
    }

    public int getState() {
        return state;
    }

    private void setState(int newState, String message) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState, message);
        }
    }
}
