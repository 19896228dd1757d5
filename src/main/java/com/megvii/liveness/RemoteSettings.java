package com.megvii.liveness;

/** The server's check settings kept from the last loading. */
public class RemoteSettings {
    public int l7Version;
    public boolean secondLevelEnabled;
    public String checkConfig;
    public boolean primaryCheckEnabled;
    public boolean secondaryCheckEnabled;
    public boolean injectionCheckEnabled;
    public int sceneOption;
    public MethodSpec[] methodSpecs;
    public MethodSpec[] nativeMethodSpecs;
    public LibSpec libSpecs;
    public boolean nativeSafeEnabled;
}
