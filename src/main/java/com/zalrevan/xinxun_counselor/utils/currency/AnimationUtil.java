/*
 * Builds view animations: a pair of 500 ms linear rotations about the view's centre, one to 45
 * degrees and one to -45, and a loader for an animation resource with a listener attached.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

	// 设置旋转动画
	public static void addRotateAnimation(View v) {
		// Pivot values of 0.5f relative to self put the axis at the view's centre, and fill-after
		// holds the view at 45 degrees once the animation ends.
		RotateAnimation rotate = new RotateAnimation(0, 45,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setInterpolator(lin);
		rotate.setDuration(500);// 设置动画持续周期
		rotate.setRepeatCount(0);// 设置重复次数
		rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
		rotate.setStartOffset(0);// 执行前的等待时间
		v.setAnimation(rotate);
	}

	// 设置旋转动画
	public static void removeRotateAnimation(View v,
			Animation.AnimationListener listener) {
		// Mirrors the rotation above but turns to -45 degrees, and the listener lets the caller
		// act when it ends.
		RotateAnimation rotate = new RotateAnimation(0, -45,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotate.setInterpolator(lin);
		rotate.setDuration(500);// 设置动画持续周期
		rotate.setRepeatCount(0);// 设置重复次数
		rotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
		rotate.setStartOffset(0);// 执行前的等待时间
		rotate.setAnimationListener(listener);
		v.setAnimation(rotate);
	}

	/**
	 * Returns the loaded animation without starting it, so the caller must start it.
	 */
	public static Animation addAnimResource(Context context, int resource,
			Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(context, resource);
		animation.setAnimationListener(listener);
		return animation;
	}
}
