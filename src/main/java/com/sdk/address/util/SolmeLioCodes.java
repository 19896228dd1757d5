/*
 * Holds request codes 101 to 107 for the selection pages, a process-wide current selection type,
 * and the mapping from an entrance page type to its label.
 */
package com.sdk.address.util;

import com.sdk.poibase.PoiSelectParam;

public class SolmeLioCodes {
    /**
     * 返回起点页面
     */
    public static final int SELECT_DEPARTURE_CONFIRM = 101;

    /**
     * 返回目的地页面
     */
    public static final int SELECT_SOLMELIO = 102;

    /**
     * 返回城市页面
     */
    public static final int SELECT_CITY = 103;

    /**
     * 返回途经点页面
     */
    public static final int SELEC_WAYP_OINTS = 104;
    /**
     * 返回换乘点选择页面
     */
    public static final int SELECT_STATION = 105;
    /**
     * 返回下车点选择页面
     */
    public static final int SELECT_DROPOFF_POI = 106;
    /**
     * 返回常用地址选择页面
     */
    public static final int SELECT_CommonAddress = 107;

    /**
     * Starts at -1, which matches none of the codes; this static field is shared across the
     * process and set without synchronization.
     */
    public static int currentSelectType = -1;

    public static int getCurrentSelectType() {
        return currentSelectType;
    }

    public static void setCurrentSelectType(int currentType) {
        currentSelectType = currentType;
    }

    /**
     * Types 1 to 4 replace the label, for example 3 gives "orderblock"; any other type returns
     * param.confirmEntrancePage unchanged, even if it is null. param must not be null.
     */
    public static String getConfirmEntrancePage(PoiSelectParam param) {
        String entrancepage = param.confirmEntrancePage;
        switch (param.entranceDepartureConfirmPageType) {
            case 1:
                entrancepage = "startdestination";
                break;
            case 2:
                entrancepage = "checkpage";
                break;
            case 3:
                entrancepage = "orderblock";
                break;
            case 4:
                entrancepage = "airportpage";
                break;
            default:
                break;
        }
        return entrancepage;
    }
}
