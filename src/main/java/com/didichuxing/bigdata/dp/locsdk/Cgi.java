/*
 * A plain holder for one observed cell; toString prints it as Cgi{1,2,3,4, -85dBm, type=4}.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** One cell the device sees: its global identity (country, network, area, cell) and signal. */
public class Cgi {
    public int mcc;
    public int mnc;
    public int lac;
    /**
     * long, since cell ids of newer radio types can exceed the int range.
     */
    public long cid;
    public int dbm;
    /** Radio type as Utils.getCellType numbers it: 1 GSM, 2 CDMA, 4 LTE, 6 NR. */
    public int type;
    public boolean registered;

    @Override
    public String toString() {
        return "Cgi{" + mcc + "," + mnc + "," + lac + "," + cid + ", " + dbm + "dBm, type=" + type + "}";
    }
}
