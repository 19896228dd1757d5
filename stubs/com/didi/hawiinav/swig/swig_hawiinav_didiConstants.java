// Stand-in for the navigation engine's native constants (com.didi.hawiinav.swig, generated from the native engine):
// its return codes.
package com.didi.hawiinav.swig;

public class swig_hawiinav_didiConstants {
    public static final int NG_RET_OK = 0;
    public static final int NG_RET_FAIL = -1;
}
