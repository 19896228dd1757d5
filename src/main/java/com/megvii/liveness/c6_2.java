package com.megvii.liveness;

import android.content.Context;

public final class c6_2 {
    private c6_2() {
    }

    public static int a(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
