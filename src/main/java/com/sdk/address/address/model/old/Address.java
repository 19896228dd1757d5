/*
 * A mutable, serializable holder of an address's city, names, coordinates and ids; the two getters
 * only return the display name and address fields.
 */
package com.sdk.address.address.model.old;

import java.io.Serializable;

/** An address of the old address model, as CommonAddress is made from it. */
public class Address implements Serializable {
    public int cityId;
    public String cityName;
    public String displayName;
    public String address;
    public double latitude;
    public double longitude;
    public String searchId;
    public String srcTag;
    public String uid;

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }
}
