package com.megvii.liveness;

/** What a detection collects besides the face. */
public class DetectFlags {
    public boolean statsEnabled;
    public boolean backgroundEnabled;
    public boolean thermalEnabled;
    public boolean cacheEnabled;
    public boolean reportEnabled;
}
