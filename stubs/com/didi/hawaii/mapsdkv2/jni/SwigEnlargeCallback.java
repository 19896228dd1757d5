// Stand-in for the native enlarge engine's callback (com.didi.hawaii.mapsdkv2.jni, generated from the native engine):
// the engine asks for the images it draws.
package com.didi.hawaii.mapsdkv2.jni;

public abstract class SwigEnlargeCallback {
    public abstract Object OnGetImage(int orientation, String imagePath);

    public abstract Object OnGetActionBubble(String text, int d, int w);
}
