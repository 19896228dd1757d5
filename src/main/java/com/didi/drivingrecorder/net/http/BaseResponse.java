/*
 * Serializable base response that holds an integer status, a message and an error text; until they
 * are set, these fields keep the Java defaults of 0 and null.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private int status;
    private String message;
    private String error;

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
