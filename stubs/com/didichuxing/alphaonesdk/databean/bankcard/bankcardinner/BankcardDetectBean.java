/* Stand-in for the alpha-one vision SDK's bank-card box (com.didichuxing.alphaonesdk, outside code): corners. */
package com.didichuxing.alphaonesdk.databean.bankcard.bankcardinner;

public class BankcardDetectBean {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
}
