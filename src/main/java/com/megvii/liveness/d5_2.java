package com.megvii.liveness;

import android.content.Context;

/** The action screen's access to the kept token and settings. */
public final class d5_2 {
    private d5_2() {
    }

    public static String a(Context context) {
        return AgreementPrefs.getAgreementToken(context);
    }

    public static z0_2 g(Context context) {
        return new z0_2();
    }
}
