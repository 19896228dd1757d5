/*
 * Gives the guide screen's agreement text a pressed look while a finger is down, and opens the
 * user-agreement screen when the finger lifts. It styles the activity's agreementText and reads
 * its language field, so the activity must set both before touches arrive.
 */
package com.megvii.liveness;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;
import com.evvemex.csg.lv5.sdk.detect.guide.UserAgreementActivity;

/**
 * Handles taps on the agreement link area in the guide screen.
 */
public class AgreementLinkTouchListener2 implements View.OnTouchListener {

    public final GrantActivity activity;
    public final int colorPressed;
    public final int colorNormal;


    public AgreementLinkTouchListener2(GrantActivity grantActivity, int colorPressed, int colorNormal) {
        this.activity = grantActivity;
        this.colorPressed = colorPressed;
        this.colorNormal = colorNormal;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Highlight the agreement link while pressed.
                activity.agreementText.setTextColor(this.colorPressed);
                activity.agreementText.getPaint().setUnderlineText(true);
                break;
            // Colour and underline are reset before the launch so the link looks unpressed when
            // the user comes back.
            case MotionEvent.ACTION_UP:
                activity.agreementText.setTextColor(this.colorNormal);
                activity.agreementText.getPaint().setUnderlineText(false);
                String agreementLanguage = activity.language;
                int linkType = UserAgreementActivity.linkType;
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("link_type", 0);
                intent.putExtra("language", agreementLanguage);
                activity.startActivity(intent);
                break;

        }
        // Returning true, also for ACTION_DOWN, keeps the rest of the gesture, such as ACTION_UP,
        // coming to this listener and consumes the touch.
        return true;
    }
}
