/*
 * Holds a masked number with its vendor code and terms; parseVendor turns a carrier name or code
 * into that vendor code.
 */
package com.didi.thirdpartylogin.base.onekey;

/**
 * The masked number a carrier gives before one-key login, with its carrier and terms.
 */
public class OneKeyPhoneModel {
    public static final int VENDOR_UNKNOWN = 0;
    public static final int VENDOR_CMCC = 1;
    public static final int VENDOR_CUCC = 2;
    public static final int VENDOR_CTCC = 3;

    public String phone;
    public int vendor;
    public String protocolName;
    public String protocolUrl;
    public String vendorName;

    public OneKeyPhoneModel(String phone, int vendor, String protocolName, String protocolUrl, String vendorName) {
        this.phone = phone;
        this.vendor = vendor;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
        this.vendorName = vendorName;
    }

    /** Maps a carrier name or MCC+MNC to one of the VENDOR_ codes. */
    public static int parseVendor(String vendor) {
        // A null vendor gives VENDOR_UNKNOWN before reaching toUpperCase, which would throw on
        // null.
        if (vendor == null) {
            return VENDOR_UNKNOWN;
        }
        // The input is upper-cased first, so "cmcc" matches like "CMCC". For example, "46007"
        // gives VENDOR_CMCC, "46011" gives VENDOR_CTCC, and anything unlisted gives
        // VENDOR_UNKNOWN.
        switch (vendor.toUpperCase()) {
            case "CMCC":
            case "46000":
            case "46002":
            case "46007":
                return VENDOR_CMCC;
            case "CUCC":
            case "46001":
            case "46006":
                return VENDOR_CUCC;
            case "CTCC":
            case "46003":
            case "46011":
                return VENDOR_CTCC;
            default:
                return VENDOR_UNKNOWN;
        }
    }

    public String getPhone() {
        return phone;
    }
}
