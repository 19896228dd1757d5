package com.megvii.liveness;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

/** The action screen's helpers (LivenessUtils under its names). */
public final class p_2 {
    private p_2() {
    }

    public static void a(Activity activity, int color) {
        LivenessUtils.setStatusBarColor(activity, color);
    }

    public static void a(TextView view, int maxLines, int minSp) {
        LivenessUtils.applyTextStyle(view, maxLines, minSp);
    }

    public static boolean c(Context context) {
        return LivenessUtils.hasNavigationBar(context);
    }

    public static int b(Context context) {
        return LivenessUtils.getNavBarHeight(context);
    }

    public static int a(Context context) {
        return LivenessUtils.getStatusBarHeight(context);
    }

    public static boolean d(Context context) {
        return LivenessUtils.isAccessibilityEnabled(context);
    }

    public static boolean c() {
        return LivenessUtils.isDebugMode();
    }

    public static void c(Activity activity) {
        LivenessUtils.resetLiveness(activity);
        FaceLivenessDetector task = ActionLivenessManager.Holder.INSTANCE.detector;
        task.reset();
    }

    public static LivenessResult a(RequestInfo info) {
        LivenessResult r = new LivenessResult(ErrorCode2.LIVENESS_FINISH.code, ErrorCode2.LIVENESS_FINISH.message);
        r.requestInfo = info;
        return r;
    }

    public static String a(Throwable t) {
        return LivenessUtils.describe(t);
    }

    /** Marks the actions as not done yet (done = false) or done. */
    public static void a(int[] actions, boolean done) {
        if (actions != null && !done) {
            ActionLivenessManager.Holder.INSTANCE.detector.reset();
        }
    }
}
