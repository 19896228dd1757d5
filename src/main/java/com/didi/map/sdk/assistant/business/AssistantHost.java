/*
 * Declares what a host supplies to the assistant: identity values (driver, user, session, page),
 * the current location and POI, and controls for listening, icon display and stopping the
 * assistant.
 */
package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * Host to provide some runtime data
 */
public interface AssistantHost {

    String getDriverId();

    void stopAssistant();

    Latlng getLatlng();

    void setListenEnabled(boolean isEnable);

    RpcPoiBaseInfo getPoiInfo();

    String getSessionId();

    String getPageId();

    void showIcon(boolean show, o5.CompletionListener completionListener);

    void setIconVisible(boolean show);

    String getUserId();

}
