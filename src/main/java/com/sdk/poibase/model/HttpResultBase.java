/*
 * Base of RpcCommon, RpcRecSug and ReverseStationsInfo, which add their payload to errno and
 * errmsg.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/** The answer every address-server request carries: errno 0 is success. */
public class HttpResultBase implements Serializable {
    public int errno;
    public String errmsg;
}
