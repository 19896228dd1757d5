/*
 * Builds one tracking event: the name and optional status are set at construction, put collects
 * parameters, and report passes them to ThirdPartyLoginManager.trackEvent.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ThirdTrackUtil {

    public String eventName;
    public Map<String, Object> params;
    public String eventStatus;

    public ThirdTrackUtil(String eventName) {
        this.eventName = eventName;
        this.params = new HashMap<>();
    }

    public ThirdTrackUtil(String eventName, String eventStatus) {
        this.eventName = eventName;
        this.eventStatus = eventStatus;
        this.params = new HashMap<>();
    }

    public void report(AbsThirdPartyLoginBase login) {
        ThirdPartyLoginManager.trackEvent(login, eventName, eventStatus, params);
    }

    /**
     * 添加 Key - Value 类型的参数
     */
    public ThirdTrackUtil put(String key, Object value){
        // Empty keys and null values are skipped, a repeated key overwrites its value, and
        // returning this allows chained calls.
        if (params != null && !TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

}
