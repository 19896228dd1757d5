// Stand-in for the finance pay SDK's order parameters (com.fin.pay, outside pay SDK): the fields the app reads.
package com.fin.pay.pay.model.pay;

import java.util.Map;

public class FinPaySDKPayParams {
    public boolean isOnline;
    public String token;
    public Map<String, String> extInfo;
    public String merchant_id;
    public String prepay_id;
    public String out_trade_no;
    public String noncestr;
    public String timestamp;
    public String device_no;
    public String sign;
    public String sign_type;
}
