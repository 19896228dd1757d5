/*
 * A LinearLayout built only through the inflation constructor, plus a global test flag that any
 * code may flip, since it is public, static and not final.
 */
package com.didi.sdk.keyreport.supply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The report supplement panel (text, voice and picture).
 */
public class SupplyTextVoicePicView extends LinearLayout {

    /** Local test builds also echo the picture-selection log. */
    public static boolean IS_LOCAL_TEST = false;

    public SupplyTextVoicePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
