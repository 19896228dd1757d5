// Stand-in for the native enlarge engine's corner flags (com.didi.hawaii.mapsdkv2.jni, generated from the native engine).
package com.didi.hawaii.mapsdkv2.jni;

public class DELCornerType {
    public static final int ELT = 1;
    public static final int ERT = 2;
    public static final int ELB = 4;
    public static final int ERB = 8;
}
