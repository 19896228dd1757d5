// Stand-in for the native enlarge engine's styles (com.didi.hawaii.mapsdkv2.jni, generated from the native engine).
package com.didi.hawaii.mapsdkv2.jni;

public enum DELStyle {
    DELStyle_Day, DELStyle_Night
}
