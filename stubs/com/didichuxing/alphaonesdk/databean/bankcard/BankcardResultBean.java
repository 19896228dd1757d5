/* Stand-in for the alpha-one vision SDK's bank-card result (com.didichuxing.alphaonesdk, outside code): found flag, completeness, size ratio, quality, boxes. */
package com.didichuxing.alphaonesdk.databean.bankcard;

import com.didichuxing.alphaonesdk.databean.bankcard.bankcardinner.BankcardDetectBean;

public class BankcardResultBean {
    public int result_flag;
    public float complete;
    public float ratio;
    public float quality;
    public BankcardDetectBean[] detection_result;
}
