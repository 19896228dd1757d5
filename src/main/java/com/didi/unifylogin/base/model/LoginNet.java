package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * The passport server as the login pages use it. The client is found through the lookup
 * (META-INF/services/com.didi.unifylogin.base.model.LoginNet).
 */
public interface LoginNet {

    /** RSA public key (X.509, Base64) that encrypted cells are sealed with. */
    String getPublicKey();

    /** Sends a code to param.cell (or the cell of param.token) for the scene. */
    void sendCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback);

    /** Same as sendCode, for the multi-factor check of a logged-in account. */
    void sendMfaCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback);

    /** Checks a code sent before: the scene decides what a right code then does. */
    void verifyCode(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback);

    /** Logs in with cell + code (code) or cell + password (value). */
    void login(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    /** One-key login with a carrier token (param.value) for the masked cell. */
    void loginByOneKey(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    /** What the account has to do after a login. */
    void requestAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback);

    /** Whether param.token is a live session. */
    void validateTicket(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback);

    /** Whether param.value is the password of the account of param.token. */
    void verifyPassword(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback);

    /** A one-time ticket (in the answer's ticket) for the session of param.token. */
    void requestOtt(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    /** The account of param.token (uid, cell, role ...). */
    void fetchAccount(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback);

    /** Ends the session of param.token. */
    void logout(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback);
}
