/*
 * onCreate binds the guide views, gives both agreement links a touch listener with the pressed and
 * normal colours, and posts the layout adjustment. The button leads to grant, which records the
 * consent and closes the page with RESULT_OK whether or not a report was sent.
 */
package com.evvemex.csg.lv5.sdk.detect.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.megvii.liveness.AgreementLinkTouchListener;
import com.megvii.liveness.AgreementLinkTouchListener2;
import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.GrantResponseCallback;
import com.megvii.liveness.GuideLayoutAdjuster;
import com.megvii.liveness.HttpRequester;
import com.megvii.liveness.LivenessUtils;

/**
 * The liveness guide page: the guide picture and tips, the user agreement and privacy links (each
 * opens UserAgreementActivity) and the button that grants the agreement: the confirm time is kept
 * (the liveness payload carries it), the grant is reported to the extra "url" for the extra
 * "biz_token" and the page ends with RESULT_OK.
 */
public class GrantActivity extends Activity {
    public RelativeLayout rootLayout;
    public TextView titleText;
    public View contentLayout;
    public View tipsLayout;
    public ImageView guideImage;
    public TextView agreementLinkView;
    public TextView agreementText;
    public String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_liveness_guide);
        language = getIntent().getStringExtra("language");
        rootLayout = findViewById(R.id.rl_face_liveness_guide);
        titleText = findViewById(R.id.tv_face_liveness_guide_title);
        contentLayout = findViewById(R.id.rl_face_liveness_guide_content);
        tipsLayout = findViewById(R.id.ll_face_liveness_guide_tips);
        guideImage = findViewById(R.id.iv_face_liveness_guide);
        agreementLinkView = findViewById(R.id.tv_face_liveness_user_agreement);
        agreementText = findViewById(R.id.tv_face_liveness_privacy);
        // Both colours are read without a theme, as fixed resource values.
        int pressed = getResources().getColor(R.color.face_liveness_link_pressed, null);
        int normal = getResources().getColor(R.color.face_liveness_link_normal, null);
        agreementLinkView.setOnTouchListener(new AgreementLinkTouchListener(this, pressed, normal));
        agreementText.setOnTouchListener(new AgreementLinkTouchListener2(this, pressed, normal));
        findViewById(R.id.btn_face_liveness_grant).setOnClickListener(v -> grant());
        // Posted, so it runs once the layout is attached, after onCreate returns.
        rootLayout.post(new GuideLayoutAdjuster(this));
    }

    /**
     * The flag and the time are kept before anything else, so they hold even if the report fails.
     * The report goes out only when a "url" extra exists, and the page ends either way.
     */
    private void grant() {
        AgreementPrefs.agreed = true;
        // The confirm time is stored in milliseconds since the epoch.
        LivenessUtils.putSharedValue(this, "face_liveness_confirm_time", System.currentTimeMillis());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // The body is the bytes of "agree" in the platform charset. The callback is handed
            // this activity, which finishes right after, so the answer may arrive after the page
            // is gone.
            HttpRequester.getInstance().send(this, url, getIntent().getStringExtra("biz_token"), 3,
                    "agree".getBytes(), new GrantResponseCallback(this));
        }
        setResult(RESULT_OK);
        finish();
    }
}
