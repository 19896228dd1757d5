// Stand-in for the navigation SDK's junction picture loader (com.didi.hawiinav.core.enlarge, an outside SDK): the app only passes it on.
package com.didi.hawiinav.core.enlarge;

public class EnlargePictureLoader {
    public static class EnlargePicture {
        public android.graphics.Bitmap bitmap;
        public String key;
    }
}
