/*
 * Switch drawn entirely from two fields: opened is the logical state, and progress is the thumb
 * position from 0 to 1, which both places the thumb and blends the track colour. setOpened jumps
 * progress at once; toggleSwitch sets opened immediately and animates progress from wherever it
 * is. The click listener set in the constructor routes taps to the listener or straight to
 * toggleSwitch.
 */
package com.zalrevan.xinxun_counselor.customui.switchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮. A tap does not flip the switch by itself: it asks the listener (toggleToOn when off,
 * toggleToOff when on), and the listener decides by calling toggleSwitch. Without a listener a
 * tap flips it directly. Drawn as a rounded track with a round thumb that slides across.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private static final int COLOR_ON = 0xff4dd865;
    private static final int COLOR_OFF = 0xffe3e3e3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Changes the moment toggleSwitch or setOpened runs, before any animation finishes, so taps
     * read the state being moved to.
     */
    private boolean opened;
    /** 0 = off position, 1 = on position **/
    private float progress;
    /**
     * One animation at a time: each new change cancels the previous one before replacing it.
     */
    private ValueAnimator animator;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    toggleSwitch(!opened);
                } else if (opened) {
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    /** 直接设置状态, 不带动画 **/
    public void setOpened(boolean opened) {
        if (animator != null) {
            animator.cancel();
        }
        this.opened = opened;
        progress = opened ? 1f : 0f;
        invalidate();
    }

    /** 切换到指定状态, 带动画 **/
    public void toggleSwitch(boolean open) {
        // Asking for the current state does nothing, even while an animation is still moving the
        // thumb toward it.
        if (open == opened) {
            return;
        }
        opened = open;
        if (animator != null) {
            animator.cancel();
        }
        // Starts at the current progress rather than 0 or 1, so a quick second tap reverses
        // smoothly from mid-track.
        animator = ValueAnimator.ofFloat(progress, open ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 50 × 30 dp, e.g. 150 × 90 px at density 3, used unless the parent's spec
        // fixes or limits it.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft(), top = getPaddingTop();
        // Track ends are half-circles of radius h/2.
        float r = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, paint);
        float inset = h * 0.08f;
        // The thumb centre travels between left + r and left + w − r; e.g. w 150 and h 90 give r
        // 45, and at progress 0.5 cx = left + 45 + 60 × 0.5 = left + 75, with thumb radius 45 −
        // 7.2 = 37.8.
        float cx = left + r + (w - 2 * r) * progress;
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, top + r, r - inset, paint);
    }

    private static int blend(int from, int to, float f) {
        // Interpolates each 8-bit channel on its own and truncates; e.g. red going from 0xe3 (227)
        // to 0x4d (77) at f 0.5 gives 227 − 75 = 152.
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * f);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * f);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * f);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
