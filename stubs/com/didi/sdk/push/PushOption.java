// Stand-in for the push gateway client SDK (com.didi.sdk.push): where and as whom to connect.
package com.didi.sdk.push;

import android.content.Context;

public class PushOption {
    private final Builder b;

    PushOption(Builder b) {
        this.b = b;
    }

    public Context getContext() {
        return b.context;
    }

    public String getAppId() {
        return b.appId;
    }

    public String getPhone() {
        return b.phone;
    }

    public String getToken() {
        return b.token;
    }

    public int getRole() {
        return b.role;
    }

    public String getIp() {
        return b.ip;
    }

    public int getPort() {
        return b.port;
    }

    public static class Builder {
        Context context;
        String appId;
        String phone;
        String token;
        int role;
        String ip;
        int port;
        double lat;
        double lng;
        String regionName;
        String regionValue;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder role(int role) {
            this.role = role;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder lat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder XRegionKeyName(String name) {
            this.regionName = name;
            return this;
        }

        public Builder XRegionKeyValue(String value) {
            this.regionValue = value;
            return this;
        }

        public PushOption build() {
            return new PushOption(this);
        }
    }
}
