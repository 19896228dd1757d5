/*
 * Reads the guide screen's view edges, which are meaningful only after layout. When the content
 * area starts above the title's bottom, it moves the tips below the title with a 10 dp margin,
 * shrinks the guide image to 90% and requests a new layout.
 */
package com.megvii.liveness;

import android.widget.RelativeLayout;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;

/**
 * Shrinks and re-anchors the guide-screen views when the content overlaps the title.
 */
public class GuideLayoutAdjuster implements Runnable {

    public final GrantActivity activity;

    public GuideLayoutAdjuster(GrantActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void run() {
        int bottomTitleY = activity.titleText.getBottom();
        int topImageY = activity.contentLayout.getTop();
        // A title bottom of 300 and a content top of 280 trigger the change; equal edges do not.
        if (topImageY < bottomTitleY) {
            // Place the view below the title.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.tipsLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_face_liveness_guide_title);
            layoutParams.topMargin = DisplayUtils.dp2px(activity, 10.0f);
            activity.tipsLayout.setLayoutParams(layoutParams);
            // Scale the image down to 90%.
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) activity.guideImage.getLayoutParams();
            // The cast truncates, so 500 px becomes 450. Each run that triggers shrinks the image
            // again, leaving 81% after two runs.
            imageLayoutParams.width = (int) (imageLayoutParams.width * 0.9f);
            imageLayoutParams.height = (int) (imageLayoutParams.height * 0.9f);
            activity.guideImage.setLayoutParams(imageLayoutParams);
            activity.rootLayout.requestLayout();
        }
    }
}
