/*
 * The shared base of every answer. The no-arg constructor leaves errno 0, which by the rule above
 * reads as success.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/** errno 0 is success; error is the server's text for any other errno. */
public class BaseResponse implements Serializable {
    public int errno;
    public String error;

    public BaseResponse() {
    }

    public BaseResponse(int errno, String error) {
        this.errno = errno;
        this.error = error;
    }
}
