/*
 * Adapts an RPC callback to a login page. Both outcomes first check that the page still exists and
 * is active, then either run handleResponse or put an error on the page. Subclasses write only
 * handleResponse and return true once they have handled the answer themselves.
 */
package com.didi.unifylogin.utils.simplifycode;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Request callback of a login page: handleResponse deals with the answer; when it returns false
 * (or there is no answer) the page shows the server's error text, or a generic one.
 */
public abstract class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {

    private final ILoginBaseFragment page;

    public LoginServiceCallback(ILoginBaseFragment fragment) {
        this.page = fragment;
    }

    public abstract boolean handleResponse(T response);

    @Override
    public void onSuccess(T response) {
        // A page that is null or no longer active gets no update, so an answer arriving after the
        // page has left is dropped.
        if (page == null || !page.isActive()) {
            return;
        }
        if (response == null) {
            page.setTipRes(R.string.login_unify_net_error);
            return;
        }
        if (!handleResponse(response)) {
            // A null or empty server error falls back to the generic network text.
            if (response.error != null && response.error.length() > 0) {
                page.setErrorMessage(response.error);
            } else {
                page.setTipRes(R.string.login_unify_net_error);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (page != null && page.isActive()) {
            page.setTipRes(R.string.login_unify_net_error);
        }
    }
}
