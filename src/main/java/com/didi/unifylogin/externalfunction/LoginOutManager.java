/*
 * Logs the device out in one pass. It sends a logout request only when both a token and a server
 * client exist, clears the store right away without waiting for the reply, then tells every logout
 * listener. The server's answer, success or failure, is only logged, so listeners hear success
 * even when the request failed or was never sent.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.model.LoginNet;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Logs the account out: tells the server to end the session, forgets the login on this device
 * whatever the server says, and tells the logout listeners.
 */
public class LoginOutManager {

    public void startLogout(Context context) {
        // The token is read first because the store is cleared below, before the request's reply
        // comes back.
        String token = LoginStore.getInstance().getToken();
        LoginNet net = LoginModel.getLoginNet(context);
        if (token != null && net != null) {
            net.logout(new CommonVerifyParam(context, LoginScene.SCENE_LOGIN).setToken(token),
                    new RpcService.Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            LoginLog.log("logout errno " + (response == null ? null : response.errno));
                        }

                        @Override
                        public void onFailure(IOException e) {
                            LoginLog.log("logout request failed " + e);
                        }
                    });
        }
        // Runs whether or not a request was sent, so the local login always ends here.
        LoginStore.getInstance().clear();
        for (LoginListeners.LoginOutListener listener : ListenerManager.getLoginOutListeners()) {
            listener.onSuccess();
        }
    }
}
