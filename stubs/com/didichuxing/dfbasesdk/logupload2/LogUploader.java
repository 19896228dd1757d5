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
    private String url;
    private boolean encrypt;
    private final StringBuilder log = new StringBuilder();
    private final Map<String, Object> commonParams;
    private final List<Object> sent = new ArrayList<>();

    public LogUploader(String url, Map<String, Object> commonParams) {
        this.url = url;
        this.commonParams = commonParams;
    }

    public LogUploader(String url) {
        this(url, null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlWithEncrypt(String url, boolean encrypt) {
        this.url = url;
        this.encrypt = encrypt;
    }

    public synchronized void log(String message) {
        log.append(message).append('\n');
    }

    /** Sends what was logged: it joins the kept records. */
    public synchronized void flush() {
        if (log.length() > 0) {
            sent.add(log.toString());
            log.setLength(0);
        }
    }

    public synchronized void uploadWithTag(Object record, String tag, Object extra) {
        sent.add(record);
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
