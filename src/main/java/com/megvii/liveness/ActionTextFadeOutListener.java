/*
 * Chains the action tip's fade-out to its fade-in. Once the fade-out ends, the new text is set on
 * the activity's tip view, and the activity's fade-in animation starts on the tip and on the
 * countdown.
 */
package com.megvii.liveness;

import android.view.animation.Animation;

import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;

/** When the old action text has faded out, the new one fades in. */
public class ActionTextFadeOutListener implements Animation.AnimationListener {
    public final ActionFlashLivenessActivity activity;
    public final String text;

    public ActionTextFadeOutListener(ActionFlashLivenessActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text is swapped before the fade-in starts. When the activity has no fade-in
        // animation, the new text simply appears.
        activity.actionTipsSwitcher.setText(text);
        if (activity.textInAnimation != null) {
            activity.actionTipsSwitcher.startAnimation(activity.textInAnimation);
            activity.countdownTips.startAnimation(activity.textInAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
