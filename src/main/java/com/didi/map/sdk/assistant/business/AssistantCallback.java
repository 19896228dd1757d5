/*
 * Callback interface whose single method signals completion, carrying no data.
 */
package com.didi.map.sdk.assistant.business;

public interface AssistantCallback {
    void onFinished();
}
