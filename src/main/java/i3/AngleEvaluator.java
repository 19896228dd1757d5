/*
 * A stateless evaluator for Number animations, so the single INSTANCE can be shared by any
 * animator.
 */
package i3;

import android.animation.TypeEvaluator;

/**
 * 角度估值器
 * 按最短方向对角度差值插值，避免绕圈旋转
 * 返回值对360取模
 */
public class AngleEvaluator implements TypeEvaluator<Number> {

    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float dAngle = endValue.floatValue() - start;
        // Example: 350 to 10 gives -340, which becomes +20, so fraction 0.5 yields 360 % 360 = 0.
        if (dAngle > 180) {
            dAngle -= 360;
        } else if (dAngle < -180) {
            dAngle += 360;
        }
        float end = start + dAngle * fraction;
        // The float remainder keeps the sign, so 10 to 340 at fraction 2/3 gives -10, not 350.
        return end % 360.0f;
    }
}
