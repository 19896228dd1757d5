/*
 * Plain fields of a signing guide: its texts, image and logo URLs, the channel code and an
 * allowance flag, with no logic.
 */
package com.kf.universal.pay.sdk.method.model;

/** The guide that offers signing a without-code (pay after the ride) channel. */
public class SignGuideModel {
    public String title;
    public String subtitle;
    public String bubbleText;
    public String imageUrl;
    public String buttonText;
    public String directText;
    public String logoUrl;
    /** The channel: 134 Alipay, 194 WeChat, others the app's own. */
    public int payChannel;
    public int isAllowance;
}
