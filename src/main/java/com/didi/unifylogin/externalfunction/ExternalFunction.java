/*
 * Carries out the account operations the app calls outside the login pages. Each server call first
 * goes through net, which gives no client when no token is stored, so the caller's listener fails
 * at once with NOT_LOGGED_IN. Otherwise param builds a login-scene request carrying that token.
 * Replies pass through Result, which turns errno 0 into ok and anything else into fail, so each
 * operation only maps the two outcomes onto its own listener.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.model.LoginNet;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * The account operations, each asked of the passport server for the stored token. Without a
 * login (or a server client) the listener hears a failure at once.
 */
public class ExternalFunction implements IExternalFunction {

    /**
     * Failure text given when there is no stored token, or when no server client is available.
     */
    public static final String NOT_LOGGED_IN = "not logged in";

    @Override
    public void init(Context context) {
        LoginStore.getInstance().init(context);
    }

    @Override
    public void clearCountryCache() {
        // Forgets only the chosen country. Saved rules and the app default stay, so getCountryCode
        // falls back to the default.
        CountryManager.getInstance().setCountry(null);
    }

    @Override
    public void startWander(Context context, LoginListeners.WanderListener listener) {
        // Nothing is asked of the server: the app's guest setting alone decides, and the listener
        // hears at once.
        if (LoginPreferredConfig.getGuestLoginEnabled()) {
            listener.onSuccess();
        } else {
            listener.onFailure("guest login disabled");
        }
    }

    @Override
    public void logout(Context context) {
        // A fresh manager is made on each call; it keeps no state between calls.
        new LoginOutManager().startLogout(context);
    }

    @Override
    public void validateTicket(Context context, final LoginListeners.ValidateTicketListener listener) {
        LoginNet net = net(context);
        if (net == null) {
            listener.onFailure(NOT_LOGGED_IN);
            return;
        }
        // Only errno 0 counts as valid; nothing else in the reply is read.
        net.validateTicket(param(context), new Result<BaseResponse>() {
            @Override
            void ok(BaseResponse response) {
                listener.onSuccess();
            }

            @Override
            void fail(String error) {
                listener.onFailure(error);
            }
        });
    }

    @Override
    public void fetchPassportInfo(Context context, final Map<String, Object> map,
                                  final LoginListeners.PassportServerCallback callback) {
        LoginNet net = net(context);
        if (net == null) {
            callback.onFailure(NOT_LOGGED_IN);
            return;
        }
        net.fetchAccount(param(context), new Result<BaseLoginSuccessResponse>() {
            @Override
            void ok(BaseLoginSuccessResponse response) {
                // Builds the JSON text from four account fields and then copies the caller's map
                // over them, so a map key such as "uid" replaces the server's value.
                JSONObject o = new JSONObject();
                try {
                    o.put("uid", response.uid);
                    o.put("cell", response.cell);
                    o.put("role", response.role);
                    o.put("country_id", response.countryId);
                    if (map != null) {
                        for (Map.Entry<String, Object> e : map.entrySet()) {
                            o.put(e.getKey(), e.getValue());
                        }
                    }
                } catch (JSONException ignored) {
                    // keys are plain strings
                }
                // The callback gets the JSON text, not the object. A JSONException stops the
                // copying at that entry, but everything put so far is still sent.
                callback.onSuccess(o.toString());
            }

            @Override
            void fail(String error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void verifyPassword(Context context, String password, final LoginListeners.PasswordVerifyListener listener) {
        LoginNet net = net(context);
        if (net == null) {
            listener.onFailure(NOT_LOGGED_IN);
            return;
        }
        // The password travels as the request's value, next to the token.
        net.verifyPassword(param(context).setValue(password), new Result<BaseResponse>() {
            @Override
            void ok(BaseResponse response) {
                listener.onSuccess();
            }

            @Override
            void fail(String error) {
                listener.onFailure(error);
            }
        });
    }

    @Override
    public void requestOtt(Context context, final LoginListeners.OttListener<String> listener) {
        LoginNet net = net(context);
        if (net == null) {
            listener.onFailure(NOT_LOGGED_IN);
            return;
        }
        net.requestOtt(param(context), new Result<BaseLoginSuccessResponse>() {
            @Override
            void ok(BaseLoginSuccessResponse response) {
                // The ticket field of the reply is the value handed back.
                listener.onSuccess(response.ticket);
            }

            @Override
            void fail(String error) {
                listener.onFailure(error);
            }
        });
    }

    /** The server client, or null when there is no login to ask about. */
    private static LoginNet net(Context context) {
        // Checks the token before making a client, so a caller with no stored token never reaches
        // the network.
        return LoginStore.getInstance().getToken() == null ? null : LoginModel.getLoginNet(context);
    }

    private static CommonVerifyParam param(Context context) {
        // Every operation uses the login scene, whatever it does.
        return new CommonVerifyParam(context, LoginScene.SCENE_LOGIN).setToken(LoginStore.getInstance().getToken());
    }

    /** errno 0 is ok; anything else, no answer or no connection is a failure with its text. */
    abstract static class Result<T extends BaseResponse> implements RpcService.Callback<T> {
        /**
         * Each operation supplies ok and fail; onSuccess and onFailure below choose which one
         * runs.
         */
        abstract void ok(T response);

        abstract void fail(String error);

        @Override
        public void onSuccess(T response) {
            // A null reply fails with the text "no answer". A nonzero errno passes on the server's
            // error text; for example, errno 5 with error "bad ticket" reaches fail as "bad
            // ticket".
            if (response != null && response.errno == 0) {
                ok(response);
            } else {
                fail(response == null ? "no answer" : response.error);
            }
        }

        @Override
        public void onFailure(IOException e) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            fail(String.valueOf(e.getMessage()));
        }
    }
}
