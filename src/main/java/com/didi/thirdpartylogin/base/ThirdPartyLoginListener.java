/*
 * Callback through which a login provider reports a user id and info, a failure, or a response
 * object.
 */
package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

public interface ThirdPartyLoginListener {
    void onSuccess(String id, String info);

    void onFailure(Exception e);

    void onResult(ThirdPartyLoginResp resp);
}
