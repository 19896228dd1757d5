/*
 * Holds a code, a name and payload items; the int constructor sets only code.
 */
package com.megvii.liveness;

public class PayloadData {
    public int code;
    public PayloadItem[] items;
    public String name;

    public PayloadData() {
    }

    public PayloadData(int code) {
        this.code = code;
    }
}
