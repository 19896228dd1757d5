/*
 * Plain fields errno, errmsg and a list of channels, each a UniversalPayItemModel.
 */
package com.kf.universal.auth.api.verify.bean;

/** The identity-verify channels offered: errno 0 is success. */
public class VerifyBean {
    public int errno;
    public String errmsg;
    public java.util.List<com.kf.universal.pay.biz.model.UniversalPayItemModel> channelList;
}
