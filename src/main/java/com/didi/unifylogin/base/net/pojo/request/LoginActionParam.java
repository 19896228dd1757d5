/*
 * Carries the ticket and secret of a finished login to the action request. Unlike the other
 * params, it takes the scene as a raw int.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/** Asks the server what the account has to do next after a login (its actions). */
public class LoginActionParam extends BaseParam {
    public String ticket;
    public String secret;

    /**
     * The int goes straight into BaseParam.scene, so callers pass LoginScene.getValue()
     * themselves.
     */
    public LoginActionParam(Context context, int scene) {
        super(context, scene);
    }

    public LoginActionParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public LoginActionParam setSecret(String secret) {
        this.secret = secret;
        return this;
    }
}
