/*
 * Stand-in for the safety one-SDK's tracking reporter (com.didi.safety.onesdk, outside code): keeps
 * the last detection result it is given instead of sending it.
 */
package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.business.model.RandomPositionParam;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuryPoint {
    public final Map<String, Object> lastDetectResult = new LinkedHashMap<>();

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
