/*
 * Stand-in for the alpha-one vision SDK's detection result (com.didichuxing.alphaonesdk, outside
 * code): the base of one frame's result, with the door-god (vehicle) and bank-card results.
 */
package com.didichuxing.alphaonesdk.databean;

public class DetectResultBean {
    public com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean nortaNixResultBean;
    public com.didichuxing.alphaonesdk.databean.bankcard.BankcardResultBean bankcardResultBean;
    /** What the caller tags the frame's result with. */
    public final Extra extra = new Extra();

    public static class Extra {
        public String tag;
        public int degree;
    }
}
