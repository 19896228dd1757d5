/* Stand-in for the OCR capture SDK's detection manager (com.didichuxing.security.ocr, outside code): a detect controller that keeps frames. */
package com.didichuxing.security.ocr;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public class DetectionManager extends DetectController {
    /** One frame and its detection. */
    public static class FrameData {
        public final DetectResultBean detectResultBean;
        public final byte[] data;

        public FrameData(DetectResultBean detectResultBean, byte[] data) {
            this.detectResultBean = detectResultBean;
            this.data = data;
        }
    }
}
