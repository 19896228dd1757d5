/*
 * Holds two order ids in one shared instance: the id being grabbed, set by the caller, and the
 * last id whose grab succeeded.
 */
package com.didi.sdk.business.api;

/** The order being grabbed and the last order grabbed. */
public final class StrivingOrderStore {
    private static final StrivingOrderStore INSTANCE = new StrivingOrderStore();
    private String strivingOrderId;
    private String strivedOrderId;

    public static StrivingOrderStore getInstance() {
        return INSTANCE;
    }

    public String getStrivingOrderId() {
        return strivingOrderId;
    }

    public void setStrivingOrderId(String oid) {
        strivingOrderId = oid;
    }

    public String getStrivedOrderId() {
        return strivedOrderId;
    }

    /** The grab of oid succeeded: it is no longer under way. */
    public void onStriveSuccess(String oid) {
        // Example: with striving "A", success for "A" gives strived "A" and striving null; success
        // for "B" instead keeps striving "A". A null oid sets strived to null and leaves striving
        // alone.
        strivedOrderId = oid;
        if (oid != null && oid.equals(strivingOrderId)) {
            strivingOrderId = null;
        }
    }
}
