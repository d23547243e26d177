/*
 * Plays slide-and-fade animations on a view for time milliseconds: showAnim slides it down from
 * one of its own heights above its place while fading in, and hiddenAnim slides it up by that
 * height while fading out.
 */
package com.bralario.aihealth.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimUtils {

    /**
     * 显示动画
     */
    public static void showAnim(View v, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnim);
        // The set's duration applies to both children, and AnimationSet(true) gives them one
        // shared interpolator, so they finish together.
        animationSet.setDuration(time);
        v.setAnimation(animationSet);
    }

    /**
     * 隐藏动画
     */
    public static void hiddenAnim(View v, int time) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(time);
        // Without fill-after or a visibility change, the view returns to its place at full opacity
        // when this ends unless the caller hides it.
        v.setAnimation(animationSet);
    }

}
