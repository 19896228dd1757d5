/*
 * Receives tracking events: onLoginEvent from the deprecated trackLoginEvent, and onEventDetail
 * followed by onEvent from trackEvent on its background thread.
 */
package com.didi.thirdpartylogin.base;

import java.util.Map;

public interface ThirdPartyLoginTrackListener{
    void onLoginEvent(String eventName, AbsThirdPartyLoginBase login);

    void onEventDetail(AbsThirdPartyLoginBase login, String eventName, String eventStatus, Map<String, Object> params);

    void onEvent(AbsThirdPartyLoginBase login, String eventName, Map<String, Object> params);
}
