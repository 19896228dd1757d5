/*
 * Base class for one third-party login provider. Subclasses start the flow in login and receive
 * activity results in onActivityResult, then finish through notifySuccess or notifyFailure, which
 * log the outcome and call the listener field at most once before clearing it. Nothing in this
 * class assigns listener, so it must be set before a result is reported, or the result is only
 * logged.
 */
package com.didi.thirdpartylogin.base;

import android.app.Activity;
import android.content.Intent;

public abstract class AbsThirdPartyLoginBase {
    public ThirdPartyLoginListener listener = null;
    public int type;
    public String name;
    public String extraInfo;

    public AbsThirdPartyLoginBase(String name) {
        this.name = name;
    }

    public void log(String msg) {
        ThirdPartyLoginManager.log(msg);
    }

    public abstract void login(Activity activity, ThirdPartyLoginListener thirdPartyLoginListener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract String getLoginName();
    public abstract String getDisplayName();

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean needsConfirm() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * A null exception adds nothing to the log text and is still passed to onFailure.
     */
    public void notifyFailure(Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append(getLoginName());
        sb.append("获取失败");
        sb.append(e == null ? "" : e.toString());
        log(sb.toString());
        ThirdPartyLoginListener thirdPartyLoginListener = this.listener;
        if (thirdPartyLoginListener != null) {
            thirdPartyLoginListener.onFailure(e);
            this.listener = null;
        }
    }

    public void notifySuccess(String name, String info) {
        log(getLoginName() + "获取成功");
        ThirdPartyLoginListener thirdPartyLoginListener = this.listener;
        if (thirdPartyLoginListener != null) {
            thirdPartyLoginListener.onSuccess(name, info);
            this.listener = null;
        }

    }
}
