/*
 * Exposes login state held by the LoginStore singleton through ILoginStoreApi, the interface
 * OneLoginFacade asks ApiLoader to load; the ApiImpl annotation ties this class to it. Most
 * methods read or write LoginStore directly. isLogin combines the token and user id into one
 * check, and getPhone, getUserName, getCountryCode and getSecurityToken use it to return null when
 * logged out. The alias methods near the end delegate to the primary ones, so changing isLogin,
 * isBizLogin, getUserName or getSessionId changes them too.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

import serviceprovider.ApiImpl;

@ApiImpl(ILoginStoreApi.class)
public class LoginStoreApi implements ILoginStoreApi {

    @Override
    public String getPhone() {
        // Returns null rather than a stored phone whenever isLogin fails.
        return isLogin() ? LoginStore.getInstance().getPhone() : null;
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getUid() {
        // No isLogin check here: whatever id the store holds is converted to text, so this never
        // returns null.
        return String.valueOf(LoginStore.getInstance().getUserId());
    }

    @Override
    public boolean isLogin() {
        // Both conditions must hold: a non-empty token (TextUtils treats null and "" as empty) and
        // a positive user id; a token with id 0 still counts as logged out.
        return !TextUtils.isEmpty(LoginStore.getInstance().getToken())
                && LoginStore.getInstance().getUserId() > 0;
    }

    @Override
    public void setToken(String token) {
        LoginStore.getInstance().setToken(token);
    }

    @Override
    public boolean isBizLogin(int bizId) {
        // Repeats isLogin's two checks inline so that each failure is logged before returning
        // false.
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            LoginLog.log("isBizLogin:" + bizId + ",no login");
            return false;
        }
        if (LoginStore.getInstance().getUserId() <= 0) {
            LoginLog.log("isBizLogin:" + bizId + ",no login");
            return false;
        }
        // -1 acts as a wildcard: being logged in at all is enough, and no per-business lookup is
        // done.
        if (bizId == -1) {
            LoginLog.log("isBizLogin:" + bizId + "login");
            return true;
        }
        AllBizStatusData.BizInfo bizInfo = LoginStore.getInstance().getBizInfo(bizId);
        if (bizInfo != null) {
            LoginLog.log("isBizLogin bizId:" + bizInfo.getBizId() + ",bizInfo:" + bizInfo.getBizName());
        } else {
            LoginLog.log("isBizLogin bizId:" + bizId + ",bizInfo is null");
        }
        // A bizId with no stored BizInfo counts as allowed; only a stored entry whose isAllowed is
        // false denies. For example, bizId 5 with no entry returns true.
        return bizInfo == null || bizInfo.isAllowed();
    }

    @Override
    public String getAccessKey() {
        return LoginStore.getInstance().getAccessKey();
    }

    @Override
    public String getUserName() {
        // Joins country code and phone with no separator, and is null when logged out.
        return isLogin() ? getCountryCode() + getPhone() : null;
    }

    @Override
    public String getCountryCode() {
        return isLogin() ? CountryManager.getInstance().getCountryCode() : null;
    }

    @Override
    public int getIntValue(String key) {
        return LoginStore.getInstance().getIntValue(key);
    }

    @Override
    public String getSessionId() {
        return LoginStore.getInstance().getSessionId();
    }

    @Override
    public String getSecurityToken() {
        return isLogin() ? CountryManager.getInstance().getSecurityToken() : null;
    }

    @Override
    public boolean isPhoneBound() {
        return LoginStore.getInstance().isPhoneBound();
    }

    @Override
    public boolean isAuthorized() {
        // Only authType 1 counts as authorized; any other value returns false.
        return LoginStore.getInstance().getAuthType() == 1;
    }

    @Override
    public long getUidValue() {
        return LoginStore.getInstance().getUserId();
    }

    @Override
    public int getRoleOf(String bizId) {
        // Returns the single stored role whatever bizId is passed.
        return getRole();
    }

    @Override
    public boolean isLoggedIn() {
        return isLogin();
    }

    @Override
    public boolean hasBizAuthorized(int bizId) {
        return isBizLogin(bizId);
    }

    @Override
    public String getDisplayName() {
        return getUserName();
    }

    @Override
    public String getSessionToken() {
        return getSessionId();
    }

    @Override
    public long getLoginTime() {
        return LoginStore.getInstance().getLoginTime();
    }

    @Override
    public void setPhone(String phone) {
        LoginStore.getInstance().setPhone(phone);
    }

    @Override
    public void saveLoginInfo(String token, String phone, long uid, int bizId) {
        // Writes all four values through one LoginStore call. Afterwards isLogin holds only if the
        // token is non-empty and the uid is positive.
        LoginStore.getInstance().saveLoginInfo(token, phone, uid, bizId);
    }
}
