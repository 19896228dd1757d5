package sc0;

import com.didi.sdk.business.api.UserInfoApi;

/** The business line the driver works in, and the driver. */
public class BizContextManager {
    private static final BizContextManager INSTANCE = new BizContextManager();
    private volatile int bizType;

    public static BizContextManager getInstance() {
        return INSTANCE;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public BizContext getBizContext() {
        return new BizContext(UserInfoApi.getInstance().getUid(), bizType);
    }

    public static class BizContext {
        private final String userId;
        private final int bizType;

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
