/*
 * Holds the chosen RpcPoi and is Serializable, so it can travel as an intent extra.
 */
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

/** The address an address page returns (extra "ExtraAddressResult"). */
public class AddressResult implements Serializable {
    public RpcPoi address;
}
