// Stand-in for the base answer of the face/safety SDK's servers (outside code): the error number
// and text every answer carries; errno 0 means success.
package com.didichuxing.dfbasesdk.data;

public class BaseInnerResult {
    public int errno;
    public String errmsg;
}
