/*
 * Swaps in new tip text once a running animation ends. When notified, it plays the activity's
 * text-in animation on the tip switcher, shows and announces the text, and plays the same text-in
 * animation on the countdown tips. Start and repeat events are ignored.
 */
package com.megvii.liveness;

import android.view.animation.Animation;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

public class ActionFlashTextAnimationListener implements Animation.AnimationListener {
    public final String text;
    public final ActionFlashLivenessActivity activity;

    public ActionFlashTextAnimationListener(ActionFlashLivenessActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.actionTipsSwitcher.startAnimation(activity.textInAnimation);
        activity.actionTipsSwitcher.setText(text);
        activity.announce(activity.actionTipsSwitcher, text);
        activity.countdownTips.startAnimation(activity.textInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
