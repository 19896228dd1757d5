/*
 * Guards entry points of the address SDK by throwing AddressException on the first missing or
 * illegal field of an AddressParam, and builds the common request parameters shared by network
 * calls. Each validator checks its fields in a fixed order, so the message names the first failure
 * only. The channel id is read once when the class loads and is reused by every buildCommonParams
 * call.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import app.calsatia.DeviceInfo;
import com.didi.sdk.util.SystemUtil;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;

public class AddressParamChecker {

    public static String channelId;
    static {
        // Runs once at class initialization, so a channel id that changes later is not picked up.
        channelId = SystemUtil.getChannelId();
    }

    /**
     * Checks param, token, mapType, then addressType, which must equal ADDRESS_TYPE_HOME or
     * ADDRESS_TYPE_COMPANY, and checks the address last; an empty token is reported even when the
     * address is also null.
     */
    public static void validateCommonAddress(AddressParam param, RpcPoi address) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (param.addressType != AddressParam.ADDRESS_TYPE_HOME && param.addressType != AddressParam.ADDRESS_TYPE_COMPANY) {
            throw new AddressException("AddressParam.addressType illegal(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }
        if (address == null) {
            throw new AddressException("Address is null");
        }
    }

    public static void validateParamNotNull(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void validateParamOnly(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    /**
     * Unlike validateCommonAddress, this one does not look at mapType or addressType; an empty or
     * null addressName fails.
     */
    public static void validateAddressName(AddressParam param, String addressName) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressName)) {
            throw new AddressException("addressName is null");
        }
    }

    /**
     * Fills the given map in place and returns that same map, creating one when null; existing
     * entries with the same keys are overwritten. With a null context, appversion and model are
     * left out while channel, datatype, time in epoch milliseconds and lang are still set.
     */
    public static HashMap<String, Object> buildCommonParams(Context context, HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (context != null) {
            params.put("appversion", com.didi.sdk.util.DeviceUtil.getClientVersion(context.getApplicationContext()));
            params.put("model", DeviceInfo.getModelFor(context.getApplicationContext()));
        }
        params.put("channel", channelId);
        params.put("datatype", 1);
        params.put("time", System.currentTimeMillis());
        params.put("lang", language.LanguageManager.getInstance().getLanguage());
        return params;
    }

    public static void noOpValidate(AddressParam param) {
    }

    /**
     * Requires sdkMapType, mapType and targetAddress but does not check the token, so it suits
     * calls made without a user session.
     */
    public static void validateSdkParam(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (param.targetAddress == null){
            throw new AddressException("AddressParam.targetAddress is null");
        }
    }

    /**
     * Same checks and order as the first three in validateCommonAddress, without addressType or
     * address.
     */
    public static void validateUserAndMapType(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
    }

    // 只保留可见ASCII字符
    public static String stripControlChars(String rawString) {
        char[] originChars = rawString.toCharArray();
        char[] purgedChars = new char[originChars.length];
        int usefulIndex = 0;
        for (int i = 0; i < originChars.length; i++) {
            char c = originChars[i];
            if ((int) c > 31 && (int) c < 127) {
                purgedChars[usefulIndex++] = c;
            }
        }
        // Only the first usefulIndex slots hold kept chars, so the rest of the buffer is ignored.
        return new String(purgedChars, 0, usefulIndex);
    }
}
