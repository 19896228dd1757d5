/* Stand-in for the alpha-one vision SDK's door-god (vehicle) result (com.didichuxing.alphaonesdk, outside code): boxes, quality, screen and outlook scores. */
package com.didichuxing.alphaonesdk.databean.doorgod;

import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodDetectBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodScreenBean;

public class DoorGodResultBean {
    public DoorGodDetectBean[] detection_result;
    public Quality quality_result;
    public DoorGodScreenBean screen_result;
    public Outlook outLook_result;

    public static class Quality {
        public float prob_qualityCar;
        public float prob_blurCar;
        public float prob_reflectiveCar;
    }

    public static class Outlook {
        public float prob_closedoor;
        public float prob_dark;
    }
}
