package af;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/** Hears each processed frame's detection result. */
public interface DetectListener {
    void onDetected(byte[] frame, DetectResultBean result);
}
