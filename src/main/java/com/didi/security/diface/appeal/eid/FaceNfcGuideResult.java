/*
 * Serializable so that FaceNfcGuideActivity can receive it as an intent extra; viewColor is nested
 * and also serializable, so it travels with the texts.
 */
package com.didi.security.diface.appeal.eid;

import java.io.Serializable;

/** The e-ID guide the server sends: its texts and colours. */
public class FaceNfcGuideResult implements Serializable {
    public String title;
    public String content;
    public String buttonText;
    public ViewColor viewColor;

    public static class ViewColor implements Serializable {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
