// Stand-in for the finance pay SDK's answer type FinPayCouponInfoResponse (com.fin.pay, outside pay SDK): the base answer; the app reads no more of it.
package com.fin.pay.pay.net.response;

public class FinPayCouponInfoResponse extends FinPayBaseResponse {
}
