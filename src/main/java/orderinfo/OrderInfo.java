/*
 * Plain holder of public mutable fields with no logic; any field left unset stays null or false.
 */
package orderinfo;

import android.content.Context;

import com.sdk.poibase.model.parkline.ParkLineParam;

/** The order a map page shows: its id, the pick-up's parking line, the page's context and its map kind. */
public class OrderInfo {
    public String orderId;
    public ParkLineParam parkLineParam;
    public Context mContext;
    public boolean isV6XMin;
}
