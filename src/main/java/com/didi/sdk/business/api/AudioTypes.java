/*
 * Holder for the Type annotation; IntDef lets lint flag ints outside 0 to 4.
 */
package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

/** The kind of a message's audio; it is its play priority (the TtsService levels 0 to 4). */
public final class AudioTypes {
    private AudioTypes() {
    }

    @IntDef({0, 1, 2, 3, 4})
    public @interface Type {
    }
}
