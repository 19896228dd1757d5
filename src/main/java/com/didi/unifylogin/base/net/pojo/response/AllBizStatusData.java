/*
 * Holds only the nested BizInfo type, whose list BaseLoginSuccessResponse.bizInfos carries. The
 * outer class adds no field to BaseResponse.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/** The businesses an account may use. */
public class AllBizStatusData extends BaseResponse {

    public static class BizInfo implements Serializable {
        public int bizId;
        public String bizName;
        /**
         * Public, though the getters give read access; the constructor sets all three fields.
         */
        public boolean allowed;

        public BizInfo(int bizId, String bizName, boolean allowed) {
            this.bizId = bizId;
            this.bizName = bizName;
            this.allowed = allowed;
        }

        public int getBizId() {
            return bizId;
        }

        public String getBizName() {
            return bizName;
        }

        public boolean isAllowed() {
            return allowed;
        }
    }
}
