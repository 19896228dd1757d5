package h6;

import sc0.BizContextManager;

/** Whether the driver works in the business line 30023, which has a voice assistant product of its own. */
public class BizTypeUtils {
    public static boolean isTargetBizType() {
        return BizContextManager.getInstance().getBizContext().getBizType() == 30023;
    }
}
