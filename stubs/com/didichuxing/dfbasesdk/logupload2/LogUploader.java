/*
 * Stand-in for the face-verification base SDK's encrypted log uploader and its log server
 * (com.didichuxing.dfbasesdk, outside code): keeps the public key registered per URL and every
 * record it was handed, with the common params, instead of sending them.
 */
package com.didichuxing.dfbasesdk.logupload2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogUploader {
    private static final Map<String, String> KEYS = new HashMap<>();
    private final String url;
    private final Map<String, Object> commonParams;
    private final List<Object> sent = new ArrayList<>();

    public LogUploader(String url, Map<String, Object> commonParams) {
        this.url = url;
        this.commonParams = commonParams;
    }

    public static synchronized void registerPublicKey(String url, String key) {
        KEYS.put(url, key);
    }

    public static synchronized String publicKeyOf(String url) {
        return KEYS.get(url);
    }

    public synchronized void upload(Object record) {
        sent.add(record);
    }

    public synchronized List<Object> sent() {
        return new ArrayList<>(sent);
    }

    public String getUrl() {
        return url;
    }
}
