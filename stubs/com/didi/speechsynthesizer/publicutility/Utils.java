// Stand-in for the native speech engine's utilities (com.didi.speechsynthesizer, not served): reads a model file from the assets.
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;

import java.io.InputStream;

public final class Utils {
    private Utils() {
    }

    /** The asset's text, or "" when the app holds no such asset. */
    public static String AssetsFileToString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
