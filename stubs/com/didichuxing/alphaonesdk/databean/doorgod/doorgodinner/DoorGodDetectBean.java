/* Stand-in for the alpha-one vision SDK's door-god box (com.didichuxing.alphaonesdk, outside code): label, confidence and corners. */
package com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner;

public class DoorGodDetectBean {
    public int label;
    public float prob;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
}
