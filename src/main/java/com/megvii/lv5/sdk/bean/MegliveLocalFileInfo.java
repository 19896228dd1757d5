package com.megvii.lv5.sdk.bean;

/** Where a detection left its liveness file and video on the device. */
public class MegliveLocalFileInfo {
    public String livenessFilePath;
    public String videoFilePath;
}
