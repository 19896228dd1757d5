/*
 * Adds a typed data payload of type T on top of the base response's status, message and error.
 */
package com.didi.drivingrecorder.net.http;

public class DataResponse<T> extends BaseResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
