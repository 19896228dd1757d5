/*
 * Plain fields errno, errmsg and status, with no logic of their own.
 */
package com.kf.universal.auth.api.verify.bean;

/** The answer to an identity verify: errno 0 is success; status 1 is verified. */
public class IdentityBean {
    public int errno;
    public String errmsg;
    public int status;
}
