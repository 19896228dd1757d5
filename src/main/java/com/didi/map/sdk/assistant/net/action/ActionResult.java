/*
 * Plain public fields for each action; getChatPurpose returns chatPurpose as stored, possibly
 * null.
 */
package com.didi.map.sdk.assistant.net.action;

/** One action the assistant's server asks the app to carry out, with what to say when it fails or is skipped. */
public class ActionResult {
    public String action;
    public String actionFailTts;
    public String actionSkipTts;
    public String chatPurpose;

    public String getChatPurpose() {
        return chatPurpose;
    }
}
