/*
 * Holds a pay method's type and a result code, both final; the constants give 0 for success, 1 for
 * fail and 2 for cancel.
 */
package com.kf.universal.pay.sdk.model;

/** The result an outside pay channel gave, for the pay method of the given type. */
public class ThirdPayResult {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = 1;
    public static final int PAY_CANCEL = 2;

    public final int payType;
    public final int code;

    public ThirdPayResult(int payType, int code) {
        this.payType = payType;
        this.code = code;
    }
}
