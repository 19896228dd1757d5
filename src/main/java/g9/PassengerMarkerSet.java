/*
 * Keeps the group of map markers that draws one passenger: an avatar, an arrow, a background
 * circle sized by distance, two pulsing circles and optional tip markers. createMarkers adds the
 * group; updateMarkers refreshes z-order and visibility and, when the position changes, starts a
 * linear glide that moves every marker together and blends the background circle scale toward the
 * new distance. The pulse runs only while the distance is at or below CIRCLE_MIN_DISTANCE; it is
 * stopped when an out-of-range move starts and restarted when a move ends or is cancelled in
 * range. createMarkers must run before updateMarkers, which dereferences the markers without null
 * checks.
 */
package g9;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.R;

import java.util.ArrayList;
import java.util.List;

import m8.IMapElement;
import m8.NavLog;

public class PassengerMarkerSet {
    public static final int SCALE_RANGE = 250;
    public static final int SCALE_OFFSET = 33;

    public static final int MAX_DISTANCE = 1000; //超过最大距离，固定显示最大的圆
    /**
     * Worked value: (250 - 33) / (1000 - 200) = 217 / 800 = 0.27125. The 200 here is a literal
     * fixed at class load, so it does not follow later writes to CIRCLE_MIN_DISTANCE.
     */
    public static final double SCALE_SLOPE = (SCALE_RANGE - SCALE_OFFSET) / (MAX_DISTANCE - 200 * 1.0); //计算出来的斜率
    /**
     * Static and overwritten by every constructor, so all instances share the threshold passed to
     * the most recently constructed one.
     */
    public static int CIRCLE_MIN_DISTANCE = 200;

    public static final float SHORT_DISTANCE_SCALE = 0.1056f;
    public static final String TAG = "PassengerMarkerSet";
    /**
     * In seconds; startMovingAnim multiplies it by 1000 for the animator.
     */
    public final int movingDuration;
    public static final float ANIM_CIRCLE_MIN_SCALE = 0.8f;
    public static final float ANIM_CIRCLE_MAX_SCALE = 2.515f;
    public static int SHINING_ANIM_DURATION = 2800;
    public static TimeInterpolator SHINING_ANIM_TIME_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public static int SHINING_SLOW_ANIM_DELAYTIME = 1300;
    public TimeInterpolator movingInterpolator = new LinearInterpolator();


    /**
     * These static helpers let the anonymous listener in startMovingAnim reach the captured
     * instance.
     */
    public static void restartShining(PassengerMarkerSet passengerMarkerSet) {
        passengerMarkerSet.startShiningAnim();
    }
    public static boolean isWithinMinDistanceOf(PassengerMarkerSet markerSet) {
        return markerSet.withinMinDistance;
    }

    public static LatLng lerpHelper(PassengerMarkerSet theActor, LatLng from, LatLng to, float fraction) {
        return theActor.lerpLatLng(from, to, fraction);
    }

    public String id;
    public Marker avatarMarker, arrowMarker;
    public LatLng latLng;
    /**
     * Moves and re-layers with the avatar whenever it is non-null; it is public and is not created
     * by this class.
     */
    public Marker sharedPosTipMarker;
    public Marker delayedPosTipMarker;

    public Marker moving_bg_circle,
            shining_circle_fast,
            shining_circle_slow;

    public ValueAnimator movingAnimator;
    /**
     * Must be set before calculateCircleScale is called, because that method reads this field
     * rather than the distance argument.
     */
    public boolean withinMinDistance;
    public List<Animator> shiningAnimators;
    public AnimatorSet shiningAnimatorSet;

    public final float minFraction = 0;
    public final float maxFraction = 1;
    public int colorIndex;
    /**
     * Starts at 1.0, so a first scale of 1.0 makes applyCircleScale skip setScale entirely.
     */
    public float curCircleScale = 1.0f;
    public double curDistance = 0;
    public boolean isNight;
    /**
     * Zero means the group was never updated or has been removed.
     */
    public long lastUpdateTime = 0L;

    public PassengerMarkerSet(final String id, int movingDur, int circleMinDis) {
        this.id = id;
       // Shortens the glide by one second above 2, for example 5 becomes 4 and 3 becomes 2, while
       // 2 becomes 1 and 1 or 0 pass through unchanged.
       if (movingDur > 2) {
           movingDuration = movingDur - 1;
       } else if (movingDur > 1) {
           movingDuration = 1;
       } else {
           movingDuration = movingDur;
       }
        CIRCLE_MIN_DISTANCE = circleMinDis;

        NavLog.log(TAG, "create PassengerMarkerSet,id:" + id + ", MOVING_ANIM_DURATION:" + movingDuration + ", CIRCLE_MIN_DIS:" + CIRCLE_MIN_DISTANCE);

    }

    public void createMarkers(@NonNull IMapElement iMapElement, int iconResId, int
            debugResId, int zIndex, @NonNull LatLng latLng, double distance) {
        NavLog.log(TAG, "createMarkers#id#" + id + ", latLng:" + latLng);
        lastUpdateTime = System.currentTimeMillis();
        this.curDistance = distance;
        this.latLng = latLng;
        // Assigned before calculateCircleScale below, which depends on it to choose the
        // short-distance scale.
        this.withinMinDistance = distance <= CIRCLE_MIN_DISTANCE;
        // Every marker is centred on the point; the arrow and circles sit one z level below the
        // avatar.
        avatarMarker = iMapElement.addMarker(iconResId, latLng, 0f, 0.5f, 0.5f, zIndex);
        arrowMarker = iMapElement.addMarker(debugResId, latLng, 0f, 0.5f, 0.5f, zIndex - 1);
        moving_bg_circle = iMapElement.addMarker(R.drawable.maprouter_passenger_bg_circle, latLng, 0f, 0.5f, 0.5f, zIndex - 1);
        shining_circle_fast = iMapElement.addMarker(R.drawable.maprouter_passenger_anim_circle, latLng, 0f, 0.5f, 0.5f, zIndex - 1);
        // Both pulse circles start at the minimum scale, the same state stopShiningAnim resets
        // them to.
        shining_circle_fast.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        shining_circle_slow = iMapElement.addMarker(R.drawable.maprouter_passenger_anim_circle, latLng, 0f, 0.5f, 0.5f, zIndex - 1);
        shining_circle_slow.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        float scale = calculateCircleScale(distance);
        applyCircleScale(scale);
        if (withinMinDistance) {
            startShiningAnim();
        }
    }

    public void createDelayedPosTipMarker(@NonNull IMapElement iMapElement, int zIndex, @NonNull LatLng latLng) {
        NavLog.log(TAG,"createDelayedPosTipMarker  id:" + id +", delayedPosTipMarker:" + (delayedPosTipMarker != null) + ", latLng:" + latLng);
        // Reuses an existing tip marker by moving and re-layering it, so repeated calls never
        // stack duplicates.
        if (delayedPosTipMarker != null) {
            delayedPosTipMarker.setPosition(latLng);
            delayedPosTipMarker.setZIndex(zIndex);
            return;
        }
        // The vertical anchor of -1.1 lies outside the 0 to 1 range, so the icon is offset from
        // the point instead of centred on it.
        delayedPosTipMarker = iMapElement.addMarker(R.drawable.maprouter_psger_loc_delayed, latLng, 0f, 0.5f, -1.1f, zIndex);
    }

    public void removeDelayedPosTipMarker() {
        NavLog.log(TAG,"removeDelayedPosTipMarker id:" + id);
        if (delayedPosTipMarker != null) {
            delayedPosTipMarker.remove();
            delayedPosTipMarker = null;
        }
    }

    public final void removeArrowMarker() {
        if (arrowMarker != null) {
            arrowMarker.remove();
            arrowMarker = null;
        }
    }

    public final void applyCircleScale(final float scale) {
        // Skips the map call when the scale is unchanged; the moving animation writes
        // curCircleScale directly and bypasses this check.
        if (moving_bg_circle != null && scale != curCircleScale) {
            curCircleScale = scale;
            moving_bg_circle.setScale(new PointF(curCircleScale, curCircleScale));
        }
    }

    public final void startShiningAnim() {
        // Calling this while the pulse already runs does nothing, so callbacks can invoke it
        // freely.
        if (shiningAnimatorSet != null && shiningAnimatorSet.isRunning()) {
            return;
        }
        // Clears any stopped leftovers and resets both circles to the minimum scale before the new
        // set is built.
        stopShiningAnim();
        NavLog.log(TAG, "startShiningAnim" );
        shiningAnimators = new ArrayList<>();
        shiningAnimators.add(createAlphaAnimator(0, shining_circle_fast));
        shiningAnimators.add(createScaleAnimator(0, shining_circle_fast));
        // The slow circle begins 1300 ms into the 2800 ms cycle. Start delay applies only before
        // the first iteration, so the two rings stay offset by 1300 ms across the infinite
        // repeats.
        shiningAnimators.add(createAlphaAnimator(SHINING_SLOW_ANIM_DELAYTIME, shining_circle_slow));
        shiningAnimators.add(createScaleAnimator(SHINING_SLOW_ANIM_DELAYTIME, shining_circle_slow));
        shiningAnimatorSet = new AnimatorSet();
        shiningAnimatorSet.playTogether(shiningAnimators);
        // With infinite repeats the set never ends by itself; only stopShiningAnim cancels it.
        shiningAnimatorSet.start();

    }

    public final void stopShiningAnim() {
        // Listeners are stripped before cancelling so no further frame writes alpha or scale to
        // the circles.
        if (shiningAnimators != null) {
            for (Animator a : shiningAnimators) {
                a.removeAllListeners();
                if (a instanceof ValueAnimator) {
                    ValueAnimator va = (ValueAnimator) a;
                    va.removeAllUpdateListeners();
                }
            }
            shiningAnimators.clear();
            shiningAnimators = null;
        }

        if (shiningAnimatorSet != null) {
            NavLog.log(TAG, "do stopShiningAnim");
            shiningAnimatorSet.removeAllListeners();
            shiningAnimatorSet.cancel();
            shiningAnimatorSet = null;
        }


        // Only scale is reset here; alpha keeps its last animated value.
        if (shining_circle_fast != null) {
            shining_circle_fast.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        }

        if (shining_circle_slow != null) {
            shining_circle_slow.setScale(new PointF(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MIN_SCALE));
        }

    }

    public final void stopMovingAnim() {
        if (movingAnimator != null) {
            NavLog.log(TAG, "do stopMovinggAnim");

            // cancel runs while listeners are still attached, so they still receive Animator's
            // cancel and end callbacks, and only then are they detached.
            movingAnimator.cancel();
            movingAnimator.removeAllUpdateListeners();
            movingAnimator.removeAllListeners();
            movingAnimator = null;
        }
    }

    public final void startMovingAnim(LatLng to, float fromScale, float toScale) {
        stopMovingAnim();
        NavLog.log(TAG, "startMovingAnim, to:" + to + ", fs:" + fromScale + ", ts:" + toScale);

        // Starts from the avatar's current drawn position, so a move issued mid-glide continues
        // from where the avatar is rather than jumping back; avatarMarker must be non-null.
        final LatLng from = this.avatarMarker.getPosition();
        movingAnimator = ValueAnimator.ofFloat(minFraction, maxFraction);
        // For example, constructing with 3 gives movingDuration 2 and a 2000 ms glide.
        movingAnimator.setDuration(movingDuration * 1000);
        movingAnimator.setInterpolator(movingInterpolator);
        final LatLng fromF = from, toF = to;
        final float fromScaleF = fromScale, toScaleF = toScale;
        final PassengerMarkerSet theActor = PassengerMarkerSet.this;

        MovingAnimListener listener = new MovingAnimListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                // Clamps to 0..1 in case movingInterpolator, which is public, is replaced with one
                // that overshoots.
                ratio = ratio < minFraction ? minFraction : ratio;
                ratio = ratio > maxFraction ? maxFraction : ratio;
                // Frames that arrive after any required marker has been nulled are ignored instead
                // of dereferencing null.
                if (theActor.avatarMarker == null
                        || theActor.moving_bg_circle == null
                        || theActor.shining_circle_fast == null
                        || theActor.shining_circle_slow == null) {
                    return;
                }
                LatLng ratioLatLng = lerpHelper(theActor, fromF, toF, ratio);
                theActor.avatarMarker.setPosition(ratioLatLng);
                if (theActor.sharedPosTipMarker != null) {
                    theActor.sharedPosTipMarker.setPosition(ratioLatLng);
                }
                if (theActor.arrowMarker != null) {
                    theActor.arrowMarker.setPosition(ratioLatLng);
                }
                theActor.moving_bg_circle.setPosition(ratioLatLng);
                theActor.shining_circle_fast.setPosition(ratioLatLng);
                theActor.shining_circle_slow.setPosition(ratioLatLng);

                // Scale blends linearly: from 0.5 to 1.0 at ratio 0.4 gives 0.5 + 0.4 * 0.5 = 0.7.
                // It is stored in curCircleScale so the next move starts from the drawn size.
                float multiplier = ratio * (toScaleF - fromScaleF);
                theActor.curCircleScale = fromScaleF + multiplier;
                theActor.moving_bg_circle.setScale(new PointF(theActor.curCircleScale , theActor.curCircleScale ));
            }

            @Override
            public void onMovingEnd() {
                // Restarting after a glide restores the pulse when the passenger is in range;
                // startShiningAnim ignores the call if the pulse is still running.
                if (isWithinMinDistanceOf(PassengerMarkerSet.this)) {
                    restartShining(PassengerMarkerSet.this);
                }
            }

            @Override
            public void onMovingCanceled() {
                if (isWithinMinDistanceOf(PassengerMarkerSet.this)) {
                    restartShining(PassengerMarkerSet.this);
                }
            }
        };
        movingAnimator.addUpdateListener(listener);
        movingAnimator.addListener(listener);
        movingAnimator.start();
    }

    public final LatLng lerpLatLng(@NonNull LatLng fromLatLng, @NonNull LatLng toLatLng, float fraction) {
        // Plain linear interpolation of degrees; fraction 0.5 between (30, 120) and (31, 121)
        // gives (30.5, 120.5).
        LatLng latLng = new LatLng(0, 0);
        latLng.latitude = fromLatLng.latitude + (toLatLng.latitude - fromLatLng.latitude) * fraction;
        latLng.longitude = fromLatLng.longitude + (toLatLng.longitude - fromLatLng.longitude) * fraction;
        return latLng;
    }

    public final ValueAnimator createAlphaAnimator(int delayTime, final Marker target) {
        // Fades each ring from opaque to invisible over every 2800 ms cycle.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(SHINING_ANIM_DURATION);
        animator.setStartDelay(delayTime);
        animator.setInterpolator(SHINING_ANIM_TIME_INTERPOLATOR);
        animator.addUpdateListener(new MarkerUpdateListener(target) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Marker t = getOwner();
                // The null check covers getOwner returning no marker.
                if (t != null) {
                    t.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }


    public final ValueAnimator createScaleAnimator(int delayTime, final Marker target) {
        // Each ring grows from 0.8 to 2.515 times its size during the same cycle as its fade.
        ValueAnimator animator = ValueAnimator.ofFloat(ANIM_CIRCLE_MIN_SCALE, ANIM_CIRCLE_MAX_SCALE);
        animator.setDuration(SHINING_ANIM_DURATION);
        animator.setStartDelay(delayTime);
        animator.setInterpolator(SHINING_ANIM_TIME_INTERPOLATOR);
        animator.addUpdateListener(new MarkerUpdateListener(target) {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Marker t = getOwner();
                if (t != null) {
                    float scale = (float) animation.getAnimatedValue();
                    t.setScale(new PointF(scale, scale));
                }
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public void resetLastUpdateTime() {
        lastUpdateTime = 0L;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void updateMarkers(int zIndex, @NonNull LatLng latLng, double distance) {
        lastUpdateTime = System.currentTimeMillis();
        this.curDistance = distance;
        // The threshold is inclusive: with CIRCLE_MIN_DISTANCE 200, a distance of exactly 200
        // counts as within range.
        this.withinMinDistance = distance <= CIRCLE_MIN_DISTANCE;
        avatarMarker.setZIndex(zIndex);
        if (this.sharedPosTipMarker != null) {
            this.sharedPosTipMarker.setZIndex(zIndex);
        }
        if (arrowMarker != null) {
            arrowMarker.setZIndex(zIndex - 1);
        }
        // Shows the circles again after hide().
        if (!moving_bg_circle.isVisible()) {
            moving_bg_circle.setVisible(true);
        }
        if (!shining_circle_fast.isVisible()) {
            shining_circle_fast.setVisible(true);
        }
        if (!shining_circle_slow.isVisible()) {
            shining_circle_slow.setVisible(true);
        }
        moving_bg_circle.setZIndex(zIndex - 1);
        shining_circle_fast.setZIndex(zIndex - 1);
        shining_circle_slow.setZIndex(zIndex - 1);


        // When the position is unchanged, only z-order and visibility are refreshed; no glide,
        // scale change or pulse start happens on that path.
        if (!latLng.equals(this.latLng)) {
            NavLog.log(TAG, "updateMarkers#id#" + id + ", 和之前的不一样则更新 latLng:" + latLng);

            this.latLng = latLng;
            // Out of range, the pulse stops before the glide begins; in range, it keeps running or
            // is restarted when the glide ends.
            if(withinMinDistance == false){
                stopShiningAnim();
            }
            // The glide's scale runs from the size currently drawn to the size for the new
            // distance.
            startMovingAnim(latLng, curCircleScale, calculateCircleScale(distance));
        } else {
            NavLog.log(TAG, "updateMarkers#id#" + id + ", 和之前的一样则不更新 latLng:" + latLng);
        }
    }

    public void setArrowAngle(float angle) {
        if (arrowMarker == null) {
            return;
        }
        // Negative angles are ignored and the previous rotation is kept.
        if (angle < 0) {
            return;
        }
        arrowMarker.setRotation(angle);
    }

    public void setArrowVisible(boolean visible) {
        if (arrowMarker != null) {
            // setVisible is called only when the state actually changes.
            if (visible && !arrowMarker.isVisible()) {
                arrowMarker.setVisible(true);
            }
            if (!visible && arrowMarker.isVisible()) {
                arrowMarker.setVisible(false);
            }
        }
    }

    /**
     * Hides only the three circles and stops the pulse; the avatar, arrow and tips stay visible,
     * and updateMarkers shows the circles again.
     */
    public void hide() {
        stopShiningAnim();

        if (moving_bg_circle != null) {
            moving_bg_circle.setVisible(false);
        }
        if (shining_circle_fast != null) {
            shining_circle_fast.setVisible(false);
        }
        if (shining_circle_slow != null) {
            shining_circle_slow.setVisible(false);
        }
    }

    public void removeAllMarkers() {
        NavLog.log(TAG, "removeAllMarkers-id:"+ id);
        resetLastUpdateTime();
        // Both animations are stopped before any marker is removed, so no animator frame touches a
        // removed marker.
        stopMovingAnim();
        stopShiningAnim();
        // Every field is nulled after removal, so calling this again does nothing beyond logging
        // and stopping animations.
        if (avatarMarker != null) {
            avatarMarker.remove();
            avatarMarker = null;
        }
        if (sharedPosTipMarker != null) {
            sharedPosTipMarker.remove();
            sharedPosTipMarker = null;
        }
        removeArrowMarker();

        removeDelayedPosTipMarker();
        if (moving_bg_circle != null) {
            moving_bg_circle.remove();
            moving_bg_circle = null;
        }
        if (shining_circle_fast != null) {
            shining_circle_fast.remove();
            shining_circle_fast = null;
        }
        if (shining_circle_slow != null) {
            shining_circle_slow.remove();
            shining_circle_slow = null;
        }
    }

    public final float calculateCircleScale(double distance) {
        // Uses the stored withinMinDistance, not the argument, so the field must already reflect
        // this distance.
        if (withinMinDistance) {
            return SHORT_DISTANCE_SCALE;
        }
        // For example, 1000 or more gives 1.0. With CIRCLE_MIN_DISTANCE 200, a distance of 600
        // gives (400 * 0.27125 + 33) / 250 = 141.5 / 250 = 0.566.
        if (distance >= MAX_DISTANCE) {
            return 1.0f;
        }
        // 将计算结果四舍五入到小数点后三位
        // 大体是以(CIRCLE_MIN_DISTANCE,33) - (MAX_DISTANCE, 250)直线方程计算
        float scale = (float) (((distance - CIRCLE_MIN_DISTANCE) * SCALE_SLOPE + SCALE_OFFSET) / SCALE_RANGE);
        // For example, a distance of 201 gives 33.27125 / 250 = 0.133085, and 133.085 rounds to
        // 133, returning 0.133.
        return Math.round(scale * 1 * 1000) / 1000f;
    }
}
