/*
 * String keys for two map-flow types, plus MapFlowType, a member-less annotation kept only in
 * source for marking such values.
 */
package p4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapFlowConstants {

    public static final String MAP_FLOW_STATION_ENTRANCE_TYPE = "station_entrance_type";
    public static final String MAP_FLOW_DEPARTURE_REC_TYPE = "departure_rec_type";

    @Retention(RetentionPolicy.SOURCE)
    public @interface MapFlowType {

    }
}
