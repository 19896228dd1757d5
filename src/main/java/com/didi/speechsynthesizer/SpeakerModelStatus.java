/*
 * Enumerates the four states a speaker model can be in, each pairing a numeric code with a Chinese
 * display label, and maps a code back to its constant.
 */
package com.didi.speechsynthesizer;

/**
 * Status of a speaker model.
 */
public enum SpeakerModelStatus {
    MODEL_STATUS_USED(0, "使用中"),
    MODEL_STATUS_DOWNLOADED(1, "已下载"),
    MODEL_STATUS_NOT_DOWNLOADED(2, "未下载"),
    MODEL_STATUS_DOWNLOADING(3, "下载中");

    public static final String TTS_DEFAULT_NAME = "ttsdefault";


    private final int code;
    private final String desc;
    SpeakerModelStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }
    public String getDesc() {
        return desc;
    }
    /**
     * Scans all four constants in order; any code outside 0 to 3 throws IllegalArgumentException
     * instead of returning null.
     */
    public static SpeakerModelStatus fromCode(int code) {
        for (SpeakerModelStatus status : SpeakerModelStatus.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        throw new IllegalArgumentException("无效的模型状态码：" + code);
    }
}
