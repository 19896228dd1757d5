/*
 * Checks whether traffic reports may be shown for address or POI-select parameters, and turns an
 * AddressParam into an error info. Both shouldShowTrafficReport overloads run the same checks in
 * the same order: the display flag, the global-request flag, the product id against
 * UN_SUPPORT_PRODUCT_LIST, then the current language. Each of these checks returns false early.
 */
package com.sdk.address.util;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiSelectParam;

import java.util.Arrays;
import java.util.List;

/**
 * 路况信息处理工具类
 */
public class TrafficReportUtil {

    /**
     * 需要过滤的车型.
     */
    public static final List<String> UN_SUPPORT_PRODUCT_LIST =
            Arrays.asList("362",
                    "310",
                    "272");


    public static boolean shouldShowTrafficReport(AddressParam param) {
        // A null param throws here.
        if (!param.isDisplayTrafficReport) {
            return false;
        }

        if (param.isGlobalRequest) {
            return false;
        }

        // The product id is turned into its string form before the lookup, because the list holds
        // strings.
        if (UN_SUPPORT_PRODUCT_LIST.contains(String.valueOf(param.productid))) {
            return false;
        }

        String localeLanguage = language.LanguageManager.getInstance().getLanguage();
        // This is an exact, case-sensitive match, so "zh-cn" or "zh" do not pass.
        if (!localeLanguage.equals("zh-CN")) {
            return false;
        }

        return false;
    }

    public static boolean shouldShowTrafficReport(PoiSelectParam aParam) {
        if (!aParam.isDisplayTrafficReport) {
            return false;
        }

        if (aParam.isGlobalRequest) {
            return false;
        }

        if (UN_SUPPORT_PRODUCT_LIST.contains(String.valueOf(aParam.productid))) {
            return false;
        }

        String localeLanguage = language.LanguageManager.getInstance().getLanguage();
        if (!localeLanguage.equals("zh-CN")) {
            return false;
        }

        return false;
    }

    /**
     * 参数校验.
     *
     * @param param 参数
     */
    public static errorinfo.ErrorInfo checkAddressParam(AddressParam param) {
        errorinfo.ErrorInfo error;

        // The checks run in order, so only the first missing piece is reported: a param with
        // neither address gets code 5, not 8.
        if (param == null) {
            error = new errorinfo.ErrorInfo(2);
        } else if (param.currentAddress == null) {
            error = new errorinfo.ErrorInfo(5);
        } else if (param.targetAddress == null) {
            error = new errorinfo.ErrorInfo(8);
        } else {
            // Code 1 is returned only when the param and both addresses are present.
            error = new errorinfo.ErrorInfo(1);
        }

        return error;
    }
}
