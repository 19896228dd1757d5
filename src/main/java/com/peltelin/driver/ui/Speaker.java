/*
 * A text view that switches its background between a still drawable and a running frame animation.
 * The constructor loads both from XML attributes or falls back to defaults, and playing tracks
 * which one is shown. A click toggles between them and notifies the SpeakerCallback on start and
 * on stop, while play and stop2 change the same state without notifying it.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.peltelin.driver.R;

public class Speaker extends RideTextView {
    public AnimationDrawable animation;//动画逐帧
    public SpeakerCallback callback;//动画播放回调接口
    public Drawable background;//默认背景
    public boolean playing;//是否在播放

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // clickListener is already assigned here because field initializers run right after the
        // super constructor call.
        setOnClickListener(clickListener);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Speaker);
        if (array.hasValue(R.styleable.Speaker_animDrawable)) {
            // The drawable must be an AnimationDrawable or this cast throws ClassCastException.
            animation = (AnimationDrawable) array.getDrawable(R.styleable.Speaker_animDrawable);
        } else {
            animation = (AnimationDrawable) getResources().getDrawable(R.drawable.hh_main_main_announce_list_broadcast_speaker);
        }
        if (array.hasValue(R.styleable.Speaker_speaker_background)) {
            background = array.getDrawable(R.styleable.Speaker_speaker_background);
        } else {
            // Without a background attribute, the still image is the animation's first frame.
            background = animation.getFrame(0);
        }
        array.recycle();
        setBackgroundDrawable(background);
        playing = false;
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!playing) {
                playing = true;
                setBackgroundDrawable(animation);
                animation.start();
                if (callback != null) {
                    callback.onStart();
                }
            } else {
                playing = false;
                animation.stop();
                setBackgroundDrawable(background);
                if (callback != null) {
                    callback.onStop();
                }
            }
        }
    };

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 替换背景并播放动画
     */
    public void play() {
        // Does nothing when animation is null, and unlike a click it does not call
        // callback.onStart.
        if (animation != null) {
            this.playing = true;
            setBackgroundDrawable(animation);
            animation.start();
        }
    }

    /**
     * Stops the animation and restores the still background, the reverse of play, without
     * notifying the callback.
     */
    public void stop2() {
        this.playing = false;
        animation.stop();
        setBackgroundDrawable(background);
    }

    public void setSpeaker(SpeakerCallback callback) {
        this.callback = callback;
    }

    public interface SpeakerCallback {
        void onStart();

        void onStop();
    }

}
