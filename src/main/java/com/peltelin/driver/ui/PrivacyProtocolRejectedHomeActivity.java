/*
 * The landing page shown after consent is declined. Its one button reopens StartActivity and
 * finishes this page, so the consent dialog shows again, since nothing was stored. start adds
 * FLAG_ACTIVITY_NEW_TASK only when the context is not an activity, as the platform requires for
 * such contexts.
 */
package com.peltelin.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.startpage.StartActivity;

/**
 * The page shown when the driver declines the privacy agreement: the app's services stay off,
 * and the button opens the start page to be asked again.
 */
public class PrivacyProtocolRejectedHomeActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyProtocolRejectedHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_privacy_rejected_home);
        findViewById(R.id.privacy_rejected_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrivacyProtocolRejectedHomeActivity.this, StartActivity.class));
                // Finishing here leaves the start page in place of this page, so back does not
                // return to the rejected screen.
                finish();
            }
        });
    }
}
