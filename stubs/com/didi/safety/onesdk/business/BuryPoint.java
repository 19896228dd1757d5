/*
 * Stand-in for the safety one-SDK's tracking reporter (com.didi.safety.onesdk, outside code): keeps
 * the last detection result and the last report of each kind it is given instead of sending them.
 */
package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.business.model.RandomPositionParam;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuryPoint {
    public final Map<String, Object> lastDetectResult = new LinkedHashMap<>();
    public final Map<String, Object> reports = new LinkedHashMap<>();
    public final Params params;

    public BuryPoint() {
        this(new Params());
    }

    public BuryPoint(Params params) {
        this.params = params;
    }

    /** Whom the reports are about. */
    public static class Params {
        public String oneId;
        public String token;
        public int bizCode;
        public java.util.List<String> cardArray;
        public String collectCard;
        public int algo;
        public String alivePlan;
        public String pageId;
        public boolean isRealTimeUpload;
    }

    public void reportRequest(String eventId, int code, String message, long start, long end, String url) {
        reports.put(eventId, code + ":" + message + ":" + url);
    }

    public void reportResult(String eventId, int code, String message, long start, long end, Map<String, Object> extras) {
        reports.put(eventId, code + ":" + message);
    }

    public void reportSuccess(String eventId, long start, long end, String result, Map<String, Object> extras) {
        reports.put(eventId, "success:" + result);
    }

    public void trackGuideShow() {
        reports.put("trackGuideShow", "");
    }

    public void trackAlbumEntryShow(int voiceState) {
        reports.put("trackAlbumEntryShow", voiceState);
    }

    public void trackVoiceToggle() {
        reports.put("trackVoiceToggle", "");
    }

    public void trackError(int code) {
        reports.put("trackError", code);
    }

    public void trackPermissionResult(int code, String message) {
        reports.put("trackPermissionResult", code + ":" + message);
    }

    public void trackAlbumClick(int voiceState, int count) {
        reports.put("trackAlbumClick", voiceState + ":" + count);
    }

    public void trackAlbumResult(int voiceState, int code) {
        reports.put("trackAlbumResult", voiceState + ":" + code);
    }

    public void trackAlbumDecodeFailed(String info) {
        reports.put("trackAlbumDecodeFailed", info);
    }

    public void trackImageEmpty() {
        reports.put("trackImageEmpty", "");
    }

    public void trackCancel() {
        reports.put("trackCancel", "");
    }

    public void trackLinkClick(int voiceState) {
        reports.put("trackLinkClick", voiceState);
    }

    public void trackExit(int code) {
        reports.put("trackExit", code);
    }

    public void trackGuideClick(int voiceState) {
        reports.put("trackGuideClick", voiceState);
    }

    public void reportFailCode(int code) {
        reports.put("failCode", code);
    }

    public void reportAliveLog(String log) {
        reports.put("aliveLog", log);
    }

    public void reportAliveSessionError(int code, String message) {
        reports.put("aliveSessionError", code + ":" + message);
    }

    public void reportError(String message) {
        reports.put("error", message);
    }

    public void reportDetectResult(int code, String message, int guideStyle, long start, long end,
                                   RandomPositionParam positionParam, Map<String, Integer> counts,
                                   String detectResult, int fallbackCode, int noFace, int multipleFaces,
                                   int fallbackState) {
        lastDetectResult.clear();
        lastDetectResult.put("code", code);
        lastDetectResult.put("message", message);
        lastDetectResult.put("duration", end - start);
        lastDetectResult.putAll(counts);
        lastDetectResult.put("detectResult", detectResult);
        lastDetectResult.put("fallbackCode", fallbackCode);
        lastDetectResult.put("noFace", noFace);
        lastDetectResult.put("multipleFaces", multipleFaces);
        lastDetectResult.put("fallbackState", fallbackState);
    }
}
