package com.sdk.address.address.bottom;

/** Told the answer of an address request of the bottom address list. */
public interface AddressCallback {
}
