/*
 * Adds the scene to an invite order; getStriveOrderId returns the inherited oid unchanged.
 */
package com.didi.sdk.business.core.sfc.home.util.invite;

/** An invite order the driver grabs (SFCInviteOrderStriver): the scene it is grabbed from; its id is the grabbed order's. */
public class SFCInviteOrder extends InviteOrder {
    public int scene;

    public int getScene() {
        return scene;
    }

    public String getStriveOrderId() {
        return oid;
    }
}
