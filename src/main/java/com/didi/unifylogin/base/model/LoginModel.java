/*
 * Finds the LoginNet client lazily through the service lookup and caches it in a static field.
 * requestAction sends an action request through that client, or fails the callback at once when no
 * client was found.
 */
package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import spi.ServiceLoader;

/**
 * Gives the login pages their passport client (LoginNet, found through the lookup).
 */
public class LoginModel {

    private static final LoginModel INSTANCE = new LoginModel();
    private static LoginNet loginNet;

    public static LoginModel getInstance(Context context) {
        return INSTANCE;
    }

    public static synchronized LoginNet getLoginNet(Context context) {
        // Synchronized, so concurrent first calls run one lookup at a time. A null result is not
        // cached, so the next call looks again.
        if (loginNet == null) {
            loginNet = ServiceLoader.load(LoginNet.class).get();
        }
        return loginNet;
    }

    /** A request with no client fails as an IOException. */
    public void requestAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        LoginNet net = getLoginNet(null);
        if (net == null) {
            // The failure is delivered synchronously, on the caller's thread, before this method
            // returns.
            callback.onFailure(new IOException("no passport client"));
            return;
        }
        net.requestAction(param, callback);
    }
}
