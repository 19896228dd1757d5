/*
 * Gson-mapped holder pairing a center point with an integer radius, read from JSON.
 */
package xe0;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

public class CenterRadius {
    @SerializedName("center_pos")
    public RpcPoi centerPos;

    @SerializedName("radius")
    public int radius;
}
