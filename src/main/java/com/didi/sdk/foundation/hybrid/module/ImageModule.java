/*
 * Decodes the page's image string and writes the bytes to a new, timestamp-named file in the
 * activity's external pictures directory. It then answers the page's callback once with the JSON
 * result, unless the callback is null.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.os.Environment;
import android.util.Base64;

import com.didi.sdk.foundation.hybrid.view.HybridContainer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import callback.JsCallback;

/**
 * Saves an image a page hands over as a base64 data URL ("image": "data:image/png;base64,...")
 * to the app's pictures folder. The page gets {"errno":0,"path":...}, or {"errno":1} when the
 * image could not be read or written.
 */
public class ImageModule {
    private final HybridContainer container;

    public ImageModule(HybridContainer container) {
        this.container = container;
    }

    public void saveImage(JSONObject params, JsCallback callback) {
        Map<String, Object> result = new HashMap<>();
        String image = params.optString("image");
        // The payload starts after the first comma, so "data:image/png;base64,AAAA" decodes
        // "AAAA". A string with no comma is decoded whole.
        int comma = image.indexOf(',');
        try {
            byte[] bytes = Base64.decode(comma >= 0 ? image.substring(comma + 1) : image, Base64.DEFAULT);
            // Only a jpeg data URL gets .jpg. Any other type, or no prefix at all, is stored as
            // .png.
            String ext = image.startsWith("data:image/jpeg") ? ".jpg" : ".png";
            File dir = container.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, "web_" + System.currentTimeMillis() + ext);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // errno is 0 only when at least one byte was decoded.
            result.put("errno", bytes.length > 0 ? 0 : 1);
            result.put("path", file.getAbsolutePath());
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            result.put("errno", 1);
        }
        if (callback != null) {
            callback.onCallBack(new JSONObject(result));
        }
    }
}
