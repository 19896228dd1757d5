/*
 * Plain fields errno, errmsg and url, with no logic of their own.
 */
package com.kf.universal.auth.api.verify.bean;

/** The page that binds a channel: errno 0 is success. */
public class BindUrlBean {
    public int errno;
    public String errmsg;
    public String url;
}
