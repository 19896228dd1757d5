/*
 * Mutable holder for a flag, an integer mode and two strings, whose setters mostly return this so
 * values can be chained.
 */
package com.didi.unifylogin.listener.pojo;

public class FaceParam {
    /**
     * Fields default to false, 0 and null until set.
     */
    public boolean enabled;
    public int mode;
    public String sign;
    public String bizToken;

    public FaceParam setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public String getSign() {
        return sign;
    }

    public FaceParam setBizToken(String bizToken) {
        this.bizToken = bizToken;
        return this;
    }

    public String getBizToken() {
        return bizToken;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public FaceParam setSign(String sign) {
        this.sign = sign;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chain.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
