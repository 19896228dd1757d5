package kf;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** A frame's detection result (null when nothing was detected). */
public interface DetectCallback {
    void onDetected(byte[] frame, DetectResultBean result);
}
