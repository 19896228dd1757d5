/*
 * Singleton holding one mutable Config that app start fills and other code reads from any thread.
 * The concurrent map and the volatile field make each write visible to later readers without
 * locking.
 */
package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The business configuration the app's start hands in: named page/service URLs and the service
 * phone number. Empty until set.
 */
public final class BusinessConfigProvider {
    private static final BusinessConfigProvider INSTANCE = new BusinessConfigProvider();

    private final Config config = new Config();

    private BusinessConfigProvider() {
    }

    public static BusinessConfigProvider getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** The configuration values. */
    public static final class Config {
        private final Map<String, String> urls = new ConcurrentHashMap<>();
        private volatile String servicePhone = "";

        /** The URL registered under the name, or null. */
        public String getUrl(String name) {
            // ConcurrentHashMap rejects null keys, so a null name is answered here before it
            // reaches get.
            return name == null ? null : urls.get(name);
        }

        public void putUrl(String name, String url) {
            if (name == null) return;
            // ConcurrentHashMap cannot hold null values, so putUrl(name, null) removes the name
            // instead.
            if (url == null) urls.remove(name);
            else urls.put(name, url);
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String phone) {
            // Null is stored as empty, so getServicePhone never returns null.
            servicePhone = phone == null ? "" : phone;
        }
    }
}
