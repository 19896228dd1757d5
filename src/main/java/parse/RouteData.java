/*
 * getNativeHandle returns the construction handle until release() runs and null from then on, so
 * callers must check it; calling release() again keeps it null.
 */
package parse;

import com.didi.hawiinav.swig.SWIGTYPE_p_void;

/**
 * A route as the native engine parsed it: the handle of the engine's copy. release() frees the
 * handle once; afterwards the handle is null.
 */
public class RouteData {
    private SWIGTYPE_p_void handle;

    public RouteData(SWIGTYPE_p_void handle) {
        this.handle = handle;
    }

    public SWIGTYPE_p_void getNativeHandle() {
        return handle;
    }

    public void release() {
        handle = null;
    }
}
