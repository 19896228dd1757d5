/*
 * Plain fields errno, errmsg and unionId, with no logic of their own.
 */
package com.kf.universal.auth.api.verify.bean;

/** The union id a code gives: errno 0 is success. */
public class UnionIdBean {
    public int errno;
    public String errmsg;
    public String unionId;
}
