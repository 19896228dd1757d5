/*
 * Extends PoiSelectParam with two map-type strings.
 */
package com.sdk.poibase;

/** What an address page or request is opened with: the selection parameters plus the map and token. */
public class AddressParam<T, U> extends PoiSelectParam<T, U> {
    /**
     * Same numbers as addressType 3 and 4 and the item types HomeCompanyItemView binds.
     */
    public static final int ADDRESS_TYPE_HOME = 3;
    public static final int ADDRESS_TYPE_COMPANY = 4;

    public String mapType;
    public String sdkMapType;
}
