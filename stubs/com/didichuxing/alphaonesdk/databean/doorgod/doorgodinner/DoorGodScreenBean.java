/* Stand-in for the alpha-one vision SDK's door-god screen scores (com.didichuxing.alphaonesdk, outside code). */
package com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner;

public class DoorGodScreenBean {
    public float license_score;
    public float screen_score;
}
