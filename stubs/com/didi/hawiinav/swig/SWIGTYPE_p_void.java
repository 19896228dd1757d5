// Stand-in for the navigation engine's native pointer wrapper (com.didi.hawiinav.swig, generated from the native engine): a pointer value.
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_void {
    private long cPtr;

    public SWIGTYPE_p_void() {
    }

    public SWIGTYPE_p_void(long cPtr) {
        this.cPtr = cPtr;
    }

    public static long getCPtr(SWIGTYPE_p_void obj) {
        return obj == null ? 0 : obj.cPtr;
    }
}
