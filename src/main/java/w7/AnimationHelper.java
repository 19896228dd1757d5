/*
 * Builds an endlessly repeating full-turn rotation about a view's own centre.
 */
package w7;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 与动画相关的方法.
 */
public class AnimationHelper {

    /**
     * 获得"转圈"的Animation.
     */
    public static Animation createRotateAnimation() {
        LinearInterpolator linear = new LinearInterpolator();

        // Pivot at half the view's own width and height, so it spins in place.
        Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        anim.setDuration(1500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatCount(Animation.INFINITE);

        // Constant speed, so repeated 1.5 s turns join without a pause.
        anim.setInterpolator(linear);

        return anim;
    }
}
