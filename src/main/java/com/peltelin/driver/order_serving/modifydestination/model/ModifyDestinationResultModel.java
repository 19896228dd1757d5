/*
 * Gson model built from a push body that has no show_time and no departure update_type; it is then
 * broadcast through ModifyDestinationHelper.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outcome of a destination change (the passenger's answer, or the driver's own change): whether
 * it was accepted and the new end point with its stopovers, plus what to say and show about it.
 */
public class ModifyDestinationResultModel implements Serializable {
    @SerializedName("oid")
    public String oid;
    /**
     * Primitive fields default to false or 0 when their key is absent; for example, a body without
     * is_accept reads as refused.
     */
    @SerializedName("is_accept")
    public boolean isAccept;
    @SerializedName("tts")
    public String tts;
    @SerializedName("toast")
    public String toast;
    @SerializedName("to_address")
    public String toAddress;
    @SerializedName("to_lat")
    public double toLat;
    @SerializedName("to_lng")
    public double toLng;
    @SerializedName("to_poi_id")
    public String toPoiId;
    /**
     * Never 2 here, because a body with update_type 2 is handled as a departure change instead.
     */
    @SerializedName("update_type")
    public int updateType;
    @SerializedName("stopover_points")
    public ArrayList<StopoverPoint> stopoverPoints;
}
