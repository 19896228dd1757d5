/*
 * Process-wide singleton. getBizContext builds a new immutable BizContext on every call, reading
 * the uid from UserInfoApi at that moment. A context taken before a login change therefore keeps
 * the old uid, and bizType is always 0.
 */
package sc0;

import com.didi.sdk.business.api.UserInfoApi;

/** The business line the driver works in (the app knows only its own, 0), and the driver. */
public class BizContextManager {
    private static final BizContextManager INSTANCE = new BizContextManager();
    private final int bizType = 0;

    public static BizContextManager getInstance() {
        return INSTANCE;
    }

    public BizContext getBizContext() {
        return new BizContext(UserInfoApi.getInstance().getUid(), bizType);
    }

    public static class BizContext {
        private final String userId;
        private final int bizType;

        /**
         * Package-private, so only code in sc0 creates contexts.
         */
        BizContext(String userId, int bizType) {
            this.userId = userId;
            this.bizType = bizType;
        }

        public String getUserId() {
            return userId;
        }

        public int getBizType() {
            return bizType;
        }
    }
}
