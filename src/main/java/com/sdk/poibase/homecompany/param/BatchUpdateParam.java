/*
 * Plain request body: the user id and the hcControl flag, false unless set.
 */
package com.sdk.poibase.homecompany.param;

/** A batch update of the user's home/company control switch. */
public class BatchUpdateParam {
    public String uid;
    public boolean hcControl;
}
