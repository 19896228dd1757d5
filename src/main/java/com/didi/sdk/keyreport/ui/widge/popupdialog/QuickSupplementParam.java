/*
 * Carries the inputs for a quick-supplement popup as one serializable object: the report items to
 * list, page, app, language, user and order identifiers, display flags and a title, plus a
 * listener through which the popup reports closing or a picked item. Fields are public and set
 * directly; only the listener goes through a setter and getter.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class QuickSupplementParam implements Serializable{

    /**
     * Starts as an empty list rather than null, so callers can add items without creating the list
     * first.
     */
    public ArrayList<ItemShowInfo.EventItemInfo> report_list = new ArrayList<>();

    private SubPopSelectedListener subPopSelectedListener;

    public String currentPageId;//当前页面id
    public String appId;
    public String lang;//语言
    public String extendParam;//扩展参数
    public boolean isNightMode = false;//是否为夜间模式
    public String mDialogTitilValue;//弹出层标题
    public boolean isDriverClient;//是否为司机端
    public String userId;
    public String orderId;// 订单id

    /**
     * Callback pair: onClose for dismissal, and onSelected with the chosen item together with its
     * position in the list.
     */
    public interface SubPopSelectedListener {
        public void onClose();
        public void onSelected(int position, ItemShowInfo.EventItemInfo itemShowInfo);
    }

    public void setSubPopSelectedListener(SubPopSelectedListener listener) {
        this.subPopSelectedListener = listener;
    }

    public SubPopSelectedListener getSubPopSelectedListener() {
        return subPopSelectedListener;
    }

    @Override
    public String toString() {
        return "QuickSupplementParam{" +
                "report_list=" + report_list +
                ", subPopSelectedListener=" + subPopSelectedListener +
                ", currentPageId='" + currentPageId + '\'' +
                ", appId='" + appId + '\'' +
                ", lang='" + lang + '\'' +
                ", extendParam='" + extendParam + '\'' +
                ", isNightMode=" + isNightMode +
                ", mDialogTitilValue='" + mDialogTitilValue + '\'' +
                ", isDriverClient='" + isDriverClient + '\'' +
                ", userId='" + userId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
