/*
 * Parsed from a BaseNetResponse answer, with the "data" key mapped to Data. Data has no fields, so
 * all that can be read is whether data came.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** Answer of the scene-card request: the card shown for the order being served. */
public class SceneCardResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    /** The card itself; the scene-card view draws it. */
    public static class Data {
    }
}
