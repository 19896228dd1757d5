// Stand-in for the finance pay SDK's base answer (com.fin.pay, outside pay SDK): error_code 0 is success.
package com.fin.pay.pay.net.response;

public class FinPayBaseResponse {
    public int error_code;
    public String error_msg;

    public boolean isSuccess() {
        return error_code == 0;
    }
}
