/*
 * Builds the e-ID guide page in code from the FaceNfcGuideResult passed in the intent and colours
 * its button from the appeal controller's theme. The page also acts as the flow's UI: the button
 * calls requestApplyEidOneId, which hands the controller's appeal and this page to EidAppealFlow.
 * Every end of the flow, whether success, a plain finish or an error code, just closes the page.
 */
package com.didi.security.diface.appeal.eid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.SafetyBusinessConfig;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import errors.AppealErrorCode;

/**
 * The e-ID guide of a face appeal: the server's title and text, and a button in the appeal's theme
 * colour that applies for the e-ID session and submits the appeal (EidAppealFlow).
 */
public class FaceNfcGuideActivity extends FragmentActivity implements AppealPresenter.AppealView {
    static final String EXTRA_GUIDE = "guide";

    public static void start(Context context, FaceNfcGuideResult result) {
        context.startActivity(new Intent(context, FaceNfcGuideActivity.class)
                .putExtra(EXTRA_GUIDE, result).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide arrives serialized under EXTRA_GUIDE, as start puts it, and onCreate expects
        // it to be there.
        FaceNfcGuideResult guide = (FaceNfcGuideResult) getIntent().getSerializableExtra(EXTRA_GUIDE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(guide.title);
        TextView content = new TextView(this);
        content.setText(guide.content);
        Button button = new Button(this);
        button.setText(guide.buttonText);
        // The theme colour comes from the controller, not from the guide's own viewColor; with no
        // theme the button keeps its default background.
        String theme = EidAppealController.getInstance().getViewColor().themeColor;
        if (theme != null) {
            button.setBackgroundColor(Color.parseColor(theme));
        }
        button.setOnClickListener(v -> requestApplyEidOneId());
        root.addView(title);
        root.addView(content);
        root.addView(button);
        setContentView(root);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void requestApplyEidOneId() {
        // Reads the appeal from EidAppealController at click time, so the appeal stored there is
        // the one applied for.
        EidAppealFlow.requestApplyEidOneId(EidAppealController.getInstance().getAppealInfo(), this);
    }

    @Override
    public void finishSuccess() {
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void failWith(AppealErrorCode errorCode) {
        finish();
    }

    @Override
    public DiSafetyLoading loadingBuilder() {
        // A new loading dialog tied to this page is made on each call.
        return new DiSafetyLoading(this);
    }

    @Override
    public BuryPoint buryPoint() {
        return EidAppealController.getInstance().buryPoint();
    }

    @Override
    public SafetyBusinessConfig businessConfig() {
        return new SafetyBusinessConfig(this);
    }
}
