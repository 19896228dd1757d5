/*
 * Gives the agreement link in a GrantActivity press feedback and opens the agreement. A press
 * recolors and underlines the link. A release restores its look and starts UserAgreementActivity
 * with link type 1 and the activity's language. The listener writes the activity's
 * agreementLinkView directly, so that view must exist before touches arrive.
 */
package com.megvii.liveness;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;
import com.evvemex.csg.lv5.sdk.detect.guide.UserAgreementActivity;

public class AgreementLinkTouchListener implements View.OnTouchListener {

    public final GrantActivity activity;
    public final int pressedColor;
    public final int normalColor;

    public AgreementLinkTouchListener(GrantActivity grantActivity, int pressedColor, int normalColor) {
        this.activity = grantActivity;
        this.pressedColor = pressedColor;
        this.normalColor = normalColor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action, such as a move or cancel,
        // changes nothing.
        if (action != 0) {
            if (action == 1) {
                this.activity.agreementLinkView.setTextColor(this.normalColor);
                this.activity.agreementLinkView.getPaint().setUnderlineText(false);
                GrantActivity grantActivity = this.activity;
                String language = grantActivity.language;
                int linkMode = UserAgreementActivity.linkMode;
                Intent intent = new Intent(grantActivity, UserAgreementActivity.class);
                intent.putExtra("link_type", 1);
                intent.putExtra("language", language);
                grantActivity.startActivity(intent);
            }
        } else {
            this.activity.agreementLinkView.setTextColor(this.pressedColor);
            this.activity.agreementLinkView.getPaint().setUnderlineText(true);
        }
        // Returning true consumes the whole gesture, so the up event that opens the agreement
        // still arrives.
        return true;
    }
}
