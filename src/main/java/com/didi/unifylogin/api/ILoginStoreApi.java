/*
 * Gives read and write access to stored login state: phone, country code, uid, names, tokens,
 * session id, login time, role and per-business authorization. The only setters are setPhone,
 * setToken and the saveLoginInfo bundle.
 */
package com.didi.unifylogin.api;

/**
 * 统一登录readApi
 */
public interface ILoginStoreApi {
    String getPhone();

    /**
     * 是否已经实名认证
     */
    int getRole();
    /**
     * 指定bizId的实名认证
     */
    int getRoleOf(String bizId);

    boolean isPhoneBound();

    boolean isLoggedIn();

    boolean isAuthorized();

    /**
     * 某个bizId是否授权
     */
    boolean hasBizAuthorized(int bizId);

    String getCountryCode();

    String getUid();

    String getDisplayName();

    String getUserName();

    String getToken();

    String getSecurityToken();

    String getSessionToken();

    long getLoginTime();

    /**
     * 对外提供登录信息的存储方法
     * @param countryCode 区号
     * @param phone 手机号
     * @param time 登录时间
     * @param isBound 是否绑定手机号
     */
    void saveLoginInfo(String countryCode, String phone, long time, int isBound);

    void setPhone(String phone);

    boolean isLogin();

    void setToken(String token);

    /**
     * Takes bizId as an int, as hasBizAuthorized does, whereas getRoleOf takes it as a String.
     */
    boolean isBizLogin(int bizId);

    String getAccessKey();

    int getIntValue(String key);

    String getSessionId();

    long getUidValue();
}
