/*
 * Serializable response carrying a single status string, which is "success" from construction
 * until setStatus replaces it.
 */
package com.didi.dr.web.jsbridge;

import java.io.Serializable;

public class JavaResponse implements Serializable {

    private String status = "success";

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
