/*
 * Empty hooks for AnimatorUtils; override only the ones needed.
 */
package h6;

public class AnimatorCallback {

    public void onAnimationStart() {

    }

    public void onAnimationEnd() {

    }

    public void onAnimationUpdate(int value) {

    }

}
