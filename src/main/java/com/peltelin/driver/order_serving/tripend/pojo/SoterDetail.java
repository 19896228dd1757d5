/*
 * Gson leaves face or voice null when its key is absent, which is how a missing check shows. Both
 * nested types declare no fields, so only their presence matters.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The safety checks asked for at the end of a trip: a face check and a voice check, each present
 * only when the server asks for it.
 */
public class SoterDetail {
    @SerializedName("face")
    public Face face;

    @SerializedName("voice")
    public Voice voice;

    /** The face check asked for. */
    public static class Face {
    }

    /** The voice check asked for. */
    public static class Voice {
    }
}
