/*
 * Plain fields of one channel: id, name, icon URL and status, with no logic.
 */
package com.kf.universal.pay.biz.model;

/** One pay channel as the channel list shows it; status 1 is the selected one. */
public class UniversalPayItemModel {
    public int id;
    public String name;
    public String iconURL;
    public int status;
}
