/*
 * Ordinals run 0 to 3, matching the bit values: wifi 1, cell 2, mixed 3.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** What a network-location request carries: nothing, Wi-Fi, cells, or both (bit 0 Wi-Fi, bit 1 cells). */
public enum ValidFlagEnum {
    none,
    wifi,
    cell,
    mixed
}
