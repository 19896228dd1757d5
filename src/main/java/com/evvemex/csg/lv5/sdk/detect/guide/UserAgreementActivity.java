/*
 * Sets the page title from the requested link type and closes the page when the back arrow is
 * tapped.
 */
package com.evvemex.csg.lv5.sdk.detect.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;

/** Shows the agreement the guide page's link asked for: extra "link_type" 1 the user agreement, else the privacy policy. */
public class UserAgreementActivity extends Activity {
    public static int linkMode;
    public static int linkType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness_agreement);
        // Any value other than 1, including a missing extra (read as 0), gives the privacy policy.
        // The field is static, so it keeps the last type after the page is gone.
        linkType = getIntent().getIntExtra("link_type", 0);
        ((TextView) findViewById(R.id.tv_face_liveness_agreement_title)).setText(
                linkType == 1 ? R.string.face_liveness_user_agreement : R.string.face_liveness_privacy);
        findViewById(R.id.iv_face_liveness_agreement_back).setOnClickListener(v -> finish());
    }
}
