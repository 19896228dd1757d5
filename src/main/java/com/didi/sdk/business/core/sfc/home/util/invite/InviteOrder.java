/*
 * Public mutable fields; startTime and seatCount are boxed, so a missing value can stay null.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

/** An inter-city order the driver invites: what SFCHomeBiz.createInvite sends (null/empty fields are left out). */
public class InviteOrder {
    public String oid;
    public String reportOper;
    public String travelId;
    public Long startTime;
    public Integer seatCount;
    public String gvid;
    public String recallTicket;
}
