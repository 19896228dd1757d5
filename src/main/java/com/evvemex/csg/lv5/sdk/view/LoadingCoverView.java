/*
 * Extends the circle cover so that the camera view can be sized to the layout computed by the
 * shared LayoutCalculator. It also adds switches for the final step and for replacing the progress
 * arc with the turning arc.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.megvii.liveness.LayoutCalculator;

/**
 * The action screen's cover: the circle cover. getCameraLayoutParams(w, h) sizes the camera view
 * over the circle for a preview of w x h; enterFinalStep() marks the final step, leaveFinalStep()
 * leaves it, startLoading() starts the turning arc; g0 shows the progress.
 */
public class LoadingCoverView extends CircleLoadingCoverView {
    public ImageView colorFrameView;
    public ImageView colorLineView;
    public boolean g0;

    public LoadingCoverView(Context context) {
        super(context);
    }

    public LoadingCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout.LayoutParams getCameraLayoutParams(int previewWidth, int previewHeight) {
        LayoutCalculator calc = LayoutCalculator.INSTANCE;
        // Reconfigures the shared calculator with this view's size, so call this after layout;
        // anyone else reading INSTANCE then sees these values.
        calc.configure(appContext, getWidth(), getHeight(), previewWidth, previewHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) calc.viewWidth, (int) calc.viewHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The top margin centres the camera view on centerY: centerY 800 and viewHeight 1200 give
        // a 200 px margin; sizes are truncated to whole pixels.
        params.setMargins(0, (int) (calc.centerY - calc.viewHeight / 2), 0, 0);
        return params;
    }

    public void enterFinalStep() {
        finalStep = true;
        invalidate();
    }

    public void leaveFinalStep() {
        finalStep = false;
        invalidate();
    }

    public void startLoading() {
        // Hides the progress arc and shows the turning arc in one redraw.
        showProgress = false;
        loading = true;
        invalidate();
    }
}
