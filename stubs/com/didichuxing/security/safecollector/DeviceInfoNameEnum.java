/*
 * Stand-in for the item names of the outside device-info safe-collector SDK: the device facts an
 * app-set InfoFilter (app.calsatia.CalsaTia.setInfoFilter) may keep from being read.
 */
package com.didichuxing.security.safecollector;

public enum DeviceInfoNameEnum {
    IMEI,
    MAC,
    SERIAL,
    SIM_OPERATOR
}
