/*
 * A flat answer of the login and account calls. Its business entries reuse the BizInfo type nested
 * in AllBizStatusData.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/** Answer to a successful login: the ticket (token) and the account it belongs to. */
public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public String secret;
    public long uid;
    public String cell;
    public int role;
    public int countryId;
    public int userType;
    public int authType;
    public String sessionId;
    public String accessKey;
    public List<AllBizStatusData.BizInfo> bizInfos;
}
