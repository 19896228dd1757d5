/*
 * Wraps the gateway auth SDK's PhoneNumberAuthHelper as a one-key login channel. It creates the
 * SDK helper lazily and reuses it. preGetPhoneInfo fetches the masked phone number into
 * phoneModel, and login then exchanges it for a login token through fetchLoginToken. If a token
 * was already issued for the cached number, login fetches a fresh number before asking for a new
 * token. The fields isGettingPhone, isPhoneUse and phoneModel carry state between these
 * asynchronous calls, and each outcome reports a tracking event through ThirdTrackUtil.
 */
package com.didi.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdTrackUtil;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class OneKeyAliLoginHelper extends AbsOneKeyLogin {

    public static final String ONE_KEY_STATUS_KEY = "onekeystatus";
    public static final String EVER_INIT_FAILURE_KEY = "EVER_INIT_FAILURE";
    /**
     * 初始化耗时
     */
    public static final String ONE_LOGIN_INIT_TIMES = "init_cost";

    /**
     * Prepended to every message by the log override, so all output from this helper shares one
     * searchable tag.
     */
    public static final String LOG_PREFIX = "OneKeyAliLoginHelper->";
    /**
     * 接口超时时长（毫秒）
     */
    public static final int TIMEOUT_MS = 10 * 1000;

    /**
     * Holds the application context taken in the constructor, so a long-lived helper does not keep
     * an Activity alive.
     */
    public Context context;

    /**
     * 阿里sdk认证信息
     */
    public String authSdkInfo;
    /**
     * Set to true once a token has been issued for the cached number and reset to false when a new
     * masked number arrives; login checks it to decide whether it must fetch a new number before
     * requesting a token.
     */
    public boolean isPhoneUse;
    /**
     * Null until getPhoneNumberAuthHelper succeeds; after that the same instance is reused for
     * every prefetch, token request and environment check.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * A second listener that is only told onFinish after each prefetch result, alongside the
     * per-call listener; clearListener sets it back to null.
     */
    public OnGetPhoneListener phoneListener;

    public SharedPreferences sharedPreferences;

    /**
     * Passes preGetOnInit as false, so constructing with this overload starts no prefetch.
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo) {
        this(context, authSdkInfo, false);
    }

    /**
     * The chained constructor runs first, including any prefetch it starts, and only then replaces
     * the default icon and the empty title with the given values.
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo,
                                boolean preGetOnInit, @DrawableRes int icon, String title) {
        this(context, authSdkInfo, preGetOnInit);
        this.iconRes = icon;
        this.title = title;
    }

    public OneKeyAliLoginHelper(Context context,
                                String authSdkInfo, boolean preGetOnInit) {
        super("");
        // Only the application context is kept, for the reason given at the field.
        this.context = context.getApplicationContext();
        this.iconRes = R.drawable.one_key_ali_login_image_icon;
        this.authSdkInfo = authSdkInfo;
        this.preGetOnInit = preGetOnInit;
        // The prefetch passes a listener that does nothing, because the result is stored in
        // phoneModel by preGetPhoneInfo itself; the listener only supplies the init scene for
        // tracking.
        if (preGetOnInit) {
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public void onGetPhone(OneKeyPhoneModel phoneModel) {

                }

                @Override
                public void onError(String errMsg) {

                }

                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void log(String msg) {
        super.log(LOG_PREFIX + msg);
    }

    @Override
    public void setPhoneListener(OnGetPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    @Override
    public int getType() {
        return super.getType();
    }

    /**
     * An empty or null title falls back to the string resource, so callers that never set a title
     * still get a label.
     */
    @Override
    public String getTitle() {
        return TextUtils.isEmpty(this.title) ? context.getString(R.string.one_key_login_text) : this.title;
    }

    /**
     * Fetches the masked number asynchronously. initTime measures getPhoneNumberAuthHelper, so it
     * covers SDK creation only on the first call and is near zero afterwards. Its value is
     * attached to both result events.
     */
    @Override
    public void preGetPhoneInfo(OnGetPhoneListener listener) {
        log("preGetPhoneInfo");
        long startInitTimes = System.currentTimeMillis();
        PhoneNumberAuthHelper authHelper = getPhoneNumberAuthHelper();
        long endInitTimes = System.currentTimeMillis();
        long initTime = endInitTimes - startInitTimes;
        log("getPhoneNumberAuthHelper cost : " + initTime);
        // The flag is raised before the async call and lowered in both callbacks, so a second call
        // made while one is in flight falls into the else branch instead of starting a parallel
        // request.
        if (authHelper != null && !isGettingPhone) {
            isGettingPhone = true;
            final long startCost = System.currentTimeMillis();
            authHelper.getLoginMaskPhone(TIMEOUT_MS, new OnLoginPhoneListener() {
                        @Override
                        public void onGetFailed(String data) {
                            long endCost = System.currentTimeMillis();
                            log("preGetPhoneInfo fail:" + data);
                            long cost = endCost - startCost;
                            if (listener != null) {
                                listener.onError("ali:" + data);
                            }
                            if (phoneListener != null) {
                                phoneListener.onFinish();
                            }
                            isGettingPhone = false;

                            // The failure payload is parsed as a TokenRet only to extract an error
                            // code; if parsing gives null, the events carry "unKnown".
                            TokenRet ret = TokenRet.fromJson(data);
                            String code = ret != null ? ret.getCode() : "unKnown";
                            new ThirdTrackUtil("pub_passport_prenumber_bt")
                                    .put("prenumber_scene",
                                            listener != null ? listener.getScene().getCode() : 0)
                                    .put("cost", cost)
                                    .put("prefetch_number_state", 1)
                                    .report(OneKeyAliLoginHelper.this);

                            new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                                    .put("phone_result", code)
                                    .report(OneKeyAliLoginHelper.this);

                            new ThirdTrackUtil("pub_one_click_login_prefetch_numberwrg_sw", "elapse")
                                    .put("errno", code)//预取号失败错误码
                                    .put("prefetch_number", 1) //是否自动预取
                                    .put("cost", cost) //预取号耗时ms
                                    .put("supplier", getSupplier())//供应商
                                    .put("pre_state", 1)//是否预取（预取号状态） 0:否 1：是
                                    .put("scene", listener != null && listener.getScene() != null ? listener.getScene().getCode() : 0)
                                    .put("woater", true)//是否水比
                                    .put("event", "passport_prenumber_el")//事件id
                                    .put("init_cost", initTime)//初始化耗时
                                    .report(OneKeyAliLoginHelper.this);
                        }

                        @Override
                        public void onGetLoginPhone(LoginPhoneInfo phoneInfo) {
                            long endCost = System.currentTimeMillis();
                            long cost = endCost - startCost;

                            // phoneModel is stored before any listener runs, so getPhone and
                            // hasPhoneModel already see the new number when onGetPhone fires.
                            // Because toPhoneModel returns null for null input, phoneModel can end
                            // up null here.
                            phoneModel = toPhoneModel(phoneInfo);
                            log("preGetPhoneInfo success cost " + cost);
                            if (listener != null) {
                                listener.onGetPhone(phoneModel);
                            }
                            if (phoneListener != null) {
                                phoneListener.onFinish();
                            }
                            isGettingPhone = false;
                            // A freshly fetched number has not been used for a token yet, so the
                            // next login can request a token directly.
                            isPhoneUse = false;

                            new ThirdTrackUtil("pub_passport_prenumber_bt")
                                    .put("prenumber_scene",
                                            listener != null ? listener.getScene().getCode() : 0)
                                    .put("cost", cost)
                                    .put("prefetch_number_state", 0)
                                    .report(OneKeyAliLoginHelper.this);

                            new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                                    .put("phone_result", "success")
                                    .report(OneKeyAliLoginHelper.this);

                            new ThirdTrackUtil("pub_one_click_login_prefetch_numberok_sw", "elapse")
                                    .put("prefetch_number", 1) //是否自动预取
                                    .put("cost", cost) //预取号耗时ms
                                    .put("supplier", getSupplier())//供应商
                                    .put("pre_state", 0)//是否预取（预取号状态） 0:否 1：是
                                    .put("scene", listener != null && listener.getScene() != null ? listener.getScene().getCode() : 0)
                                    .put("woater", true)//是否水比
                                    .put("event", "passport_prenumber_el")
                                    .put("init_cost", initTime)//初始化耗时
                                    .report(OneKeyAliLoginHelper.this);
                        }
                    });
        } else {
            // Reached both when the SDK helper could not be created and when a fetch is already
            // running; no tracking event is sent here, and the listener gets its error
            // synchronously.
            log("mPhoneNumberAuthHelper init failure");
            if (listener != null) {
                listener.onError("ali phoneNumberAuthHelper is null or isGettingPhone");
            }
        }
    }

    @Override
    public String getSupplier() {
        return "oneKeyAli";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * A cached number is handed back synchronously, even if a token was already issued for it;
     * otherwise a prefetch runs and the listener is answered from its callbacks. The listener must
     * be non-null in the cached case because it is called directly.
     */
    @Override
    public void getPhone(OnGetPhoneListener listener) {
        if (phoneModel != null) {
            listener.onGetPhone(phoneModel);
        } else {
            preGetPhoneInfo(listener);
        }
    }

    /**
     * Only the shared phoneListener is dropped; listeners already passed to an in-flight prefetch
     * still receive their callbacks.
     */
    @Override
    public void clearListener() {
        phoneListener = null;
    }

    /**
     * The raw vendor string is stored next to its parsed form, so the original value survives even
     * if parseVendor does not recognise it.
     */
    public final OneKeyPhoneModel toPhoneModel(LoginPhoneInfo loginPhoneInfo) {
        if (loginPhoneInfo != null) {
            OneKeyPhoneModel phoneModel = new OneKeyPhoneModel(
                    loginPhoneInfo.getPhoneNumber(),
                    OneKeyPhoneModel.parseVendor(loginPhoneInfo.getVendor()),
                    loginPhoneInfo.getProtocolName(),
                    loginPhoneInfo.getProtocolUrl(),
                    loginPhoneInfo.getVendor()
            );
            return phoneModel;
        }
        return null;
    }

    /**
     * Requests a login token for the currently prefetched number. If the SDK helper is null,
     * nothing happens and the listener is never called.
     */
    public final void fetchLoginToken(ThirdPartyLoginListener listener) {
        PhoneNumberAuthHelper authHelper = getPhoneNumberAuthHelper();
        if (authHelper != null) {
            final long startCost = System.currentTimeMillis();
            authHelper.getLoginToken(TIMEOUT_MS, new TokenResultListener() {
                        @Override
                        public void onTokenSuccess(String data) {
                            long endCost = System.currentTimeMillis();
                            long cost = endCost - startCost;
                            log("get Token success cost " + cost);
                            log("s");
                            TokenRet tokenRet = TokenRet.fromJson(data);
                            int TOKEN_FROM = 1;
                            // A token counts as received only when the payload parses and the
                            // token is non-empty. The listener then gets onSuccess with the
                            // inherited appId, followed by onResult code 0.
                            if (tokenRet != null && !TextUtils.isEmpty(tokenRet.getToken())) {
                                String token = tokenRet.getToken();
                                if (token != null) {
                                    listener.onSuccess(token, appId);
                                    listener.onResult(new ThirdPartyLoginResp()
                                            .setCostTime(startCost).setCode(0));
                                    // Marks the cached number as consumed, so the next login
                                    // fetches a fresh one first.
                                    isPhoneUse = true;
                                    new ThirdTrackUtil("pub_pas_one_click_login_token_ok_sw", "elapse")
                                            .put("token_from", TOKEN_FROM)
                                            .put("cost", cost)
                                            .put("supplier", getSupplier())//供应商
                                            .put("pre_state", 0)//是否预取（预取号状态） 0:否 1：是
                                            .put("woater", false)//是否水比
                                            .put("event", "passport_akey_token_el")//事件id
                                            .report(OneKeyAliLoginHelper.this);
                                } else {
                                    listener.onFailure(new Exception("token is empty"));
                                    listener.onResult(new ThirdPartyLoginResp()
                                            .setCostTime(startCost).setCode(1)
                                    );
                                    new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                                            .put("errno", "empty")//token失败错误码
                                            .put("token_from", TOKEN_FROM)//token获取方式
                                            .put("cost", cost)//获取token耗时，单位ms
                                            .put("supplier", getSupplier())//供应商
                                            .put("pre_state", TOKEN_FROM)//是否预取（预取号状态） 0:否 1：是
                                            .put("woater", false)//是否水比
                                            .put("event", "passport_akey_token_el")//事件id
                                            .report(OneKeyAliLoginHelper.this);
                                }
                            } else {
                                // Covers a payload that does not parse or carries an empty token;
                                // the failure is reported to the listener with code 1, but no
                                // tracking event is sent on this path.
                                listener.onFailure(new Exception("tokenRet is empty"));
                                listener.onResult(new ThirdPartyLoginResp()
                                        .setCostTime(startCost).setCode(1));
                            }
                        }

                        @Override
                        public void onTokenFailed(String data) {
                            // Every SDK failure is passed to the listener as onFailure followed by
                            // onResult code 1, and then tracked with the parsed error code, or
                            // "unKnown" if the payload does not parse.
                            log("get Token failure: " + data);
                            long endCost = System.currentTimeMillis();
                            int TOKEN_FROM = 1;
                            long cost = endCost - startCost;
                            listener.onFailure(new Exception("get token failure:" + data));
                            listener.onResult(new ThirdPartyLoginResp()
                                    .setCostTime(startCost).setCode(1)
                            );
                            TokenRet tokenRet = TokenRet.fromJson(data);
                            String errno = tokenRet != null ? tokenRet.getCode() : "unKnown";
                            new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                                    .put("errno", errno)//token失败错误码
                                    .put("token_from", TOKEN_FROM)//token获取方式
                                    .put("cost", cost)//获取token耗时，单位ms
                                    .put("supplier", getSupplier())//供应商
                                    .put("pre_state", TOKEN_FROM)//是否预取（预取号状态） 0:否 1：是
                                    .put("woater", false)//是否水比
                                    .put("event", "passport_akey_token_el")//事件id
                                    .report(OneKeyAliLoginHelper.this);
                        }
                    });

        }
    }

    /**
     * Returns silently, without calling the listener, when there is no listener, no SDK helper, or
     * no number fetched yet; a successful prefetch must therefore come before login.
     */
    @Override
    public void login(Activity activity, ThirdPartyLoginListener listener) {
        if (listener == null) {
            return;
        }
        if (getPhoneNumberAuthHelper() == null || phoneModel == null) {
            log("mPhoneNumberAuthHelper init failure or mLoginPhoneInfo is null");
            return;
        }
        log("isPhoneUse : " + isPhoneUse);
        // 已取过的号码用过后，先重新取号再获取token
        if (isPhoneUse) {
            // The token request runs only after the new number arrives. If the refetch fails, or
            // is refused because another fetch is in flight, the listener receives onFailure but
            // no onResult.
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public void onGetPhone(OneKeyPhoneModel phoneModel) {
                    fetchLoginToken(listener);
                }

                @Override
                public void onError(String errMsg) {
                    listener.onFailure(new Exception("pre get phone failure:" + errMsg));
                }

                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            // The cached number has not been used yet, so a token is requested for it directly.
            fetchLoginToken(listener);
        }
    }

    @Override
    public OneKey getChannel() {
        return OneKey.CHANNEL_ONE_KEY_ALI;
    }

    /**
     * Creates the SDK helper if needed and asks it whether the current network and SIM allow
     * one-key login. One of two check events is reported, depending on the answer.
     */
    @Override
    public boolean isSupport() {
        PhoneNumberAuthHelper authHelper = getPhoneNumberAuthHelper();
        if (authHelper == null) {
            log("mPhoneNumberAuthHelper init failure");
            return false;
        }
        boolean isSupport = authHelper.checkEnvAvailable();
        log("onekey ali isSupport: " + isSupport);
        new ThirdTrackUtil(isSupport ? "pub_pas_one_click_login_check_sw" : "pub_pas_one_click_login_checkwrg_sw")
                .report(OneKeyAliLoginHelper.this);
        return isSupport;
    }

    /**
     * Lazily creates the shared SDK helper and configures it with authSdkInfo, turning off the
     * SDK's own reporter logging. If getInstance returns null, authHelper stays null and the next
     * call tries again.
     */
    public final PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        log("getPhoneNumberAuthHelper");
        if (authHelper == null) {
            log("mPhoneNumberAuthHelper init");
            authHelper = PhoneNumberAuthHelper.getInstance(context);
            if (authHelper != null) {
                authHelper.setAuthSDKInfo(authSdkInfo);
                authHelper.getReporter().setLoggerEnable(false);
                log("mPhoneNumberAuthHelper init success");
            }
        }
        return authHelper;
    }

    /**
     * Stays true after the number has been used for a token; only isPhoneUse records that.
     */
    @Override
    public boolean hasPhoneModel() {
        return phoneModel != null;
    }
}
