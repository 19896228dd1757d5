package com.megvii.liveness;

/** The private mode's settings of one detection. */
public class DetectConfig {
    public String token;
    public String ticket;
    public String url;
    public String resourcePath;
}
