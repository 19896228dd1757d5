// Stand-in for the finance pay SDK's answer type FinPayPayInfoResponse (com.fin.pay, outside pay SDK): the base answer; the app reads no more of it.
package com.fin.pay.pay.net.response;

public class FinPayPayInfoResponse extends FinPayBaseResponse {
}
