package com.megvii.lv5.sdk.listener;

import java.util.HashMap;

public interface MegLiveImageDataListener {
    void onImageData(HashMap<String, byte[]> customData, byte[] image);
}
