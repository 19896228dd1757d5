/*
 * Holds the current login as key-value entries written through one private put and read back
 * through str or num. Those go to the preferences once init has set them, and to the memory map
 * until then. The setters and save methods all build on put. saveLoginInfo, saveResponse and clear
 * call setToken last, so token listeners run after the other values are already stored or removed.
 * Business infos stay in memory only, in bizInfos, under their own lock rather than the instance
 * lock.
 */
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the login of this device: token, phone, uid and what came with them. After init(context)
 * the values live in the "login_store" preferences and survive a restart; before it they are kept
 * in memory only. Token listeners are told when the token changes.
 */
public class LoginStore {

    public static final String PREFS = "login_store";
    private static final String K_TOKEN = "token";
    private static final String K_PHONE = "phone";
    private static final String K_UID = "uid";
    private static final String K_ROLE = "role";
    private static final String K_USER_TYPE = "user_type";
    private static final String K_AUTH_TYPE = "auth_type";
    private static final String K_COUNTRY_ID = "country_id";
    private static final String K_SESSION_ID = "session_id";
    private static final String K_ACCESS_KEY = "access_key";
    private static final String K_SECRET = "secret";
    private static final String K_LOGIN_TIME = "login_time";
    private static final String K_BIZ_ID = "biz_id";
    private static final String K_AUTO_LOGIN = "auto_login";

    private static final LoginStore INSTANCE = new LoginStore();

    /**
     * Null until init; every read and write checks it to choose between the preferences and the
     * memory map.
     */
    private SharedPreferences prefs;
    /**
     * Used only while prefs is null; init just sets prefs, and from then on reads go to the
     * preferences and this map is not read.
     */
    private final Map<String, Object> memory = new HashMap<>();
    /**
     * Business infos keyed by biz id, never written to the preferences; a second info with the
     * same id replaces the first.
     */
    private final Map<Integer, AllBizStatusData.BizInfo> bizInfos = new HashMap<>();

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the application context so the store keeps no activity alive.
     */
    public synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null removes the key. In the preferences, Integer, Long and Boolean keep their types so num
     * can read them back as numbers. Anything else is stored as its string: a Float 1.5f becomes
     * "1.5", and num then returns 0 for it. apply updates the in-memory preferences at once and
     * writes to disk later.
     */
    private synchronized void put(String key, Object value) {
        if (prefs == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    private synchronized String str(String key) {
        if (prefs == null) {
            Object value = memory.get(key);
            return value == null ? null : String.valueOf(value);
        }
        return prefs.getString(key, null);
    }

    /**
     * Reads through getAll so any numeric type works, since getInt on a value stored with putLong
     * would throw; a missing or non-numeric value gives 0. A uid put as long 42 and a role put as
     * int 3 come back as 42L and 3L.
     */
    private synchronized long num(String key) {
        if (prefs == null) {
            Object value = memory.get(key);
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }
        Object value = prefs.getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public String getToken() {
        return str(K_TOKEN);
    }

    /**
     * Reads the old token first so listeners run only on a real change; setting the same token
     * again, or null when it is already null, notifies no one.
     */
    public void setToken(String token) {
        String old = getToken();
        put(K_TOKEN, token);
        if (!TextUtils.equals(old, token)) {
            for (LoginListeners.TokenListener listener : ListenerManager.getTokenListeners()) {
                listener.onTokenChanged(token);
            }
        }
    }

    /** The ticket of the current login is its token. */
    public String getTicket() {
        return getToken();
    }

    public String getSecret() {
        return str(K_SECRET);
    }

    public String getPhone() {
        return str(K_PHONE);
    }

    public void setPhone(String phone) {
        put(K_PHONE, phone);
    }

    public long getUserId() {
        return num(K_UID);
    }

    public int getRole() {
        return (int) num(K_ROLE);
    }

    public int getUserType() {
        return (int) num(K_USER_TYPE);
    }

    public int getAuthType() {
        return (int) num(K_AUTH_TYPE);
    }

    public int getCountryId() {
        return (int) num(K_COUNTRY_ID);
    }

    public String getSessionId() {
        return str(K_SESSION_ID);
    }

    public String getAccessKey() {
        return str(K_ACCESS_KEY);
    }

    public long getLoginTime() {
        return num(K_LOGIN_TIME);
    }

    public int getBizId() {
        return (int) num(K_BIZ_ID);
    }

    public void setBizId(int bizId) {
        put(K_BIZ_ID, bizId);
    }


    public void setAutoLogin(boolean autoLogin) {
        put(K_AUTO_LOGIN, autoLogin);
    }

    /**
     * A null or empty stored phone counts as not bound.
     */
    public boolean isPhoneBound() {
        return !TextUtils.isEmpty(getPhone());
    }

    /** Any int value kept here, 0 when absent. */
    public int getIntValue(String key) {
        return (int) num(key);
    }

    public AllBizStatusData.BizInfo getBizInfo(int bizId) {
        synchronized (bizInfos) {
            return bizInfos.get(bizId);
        }
    }

    public void saveBizInfo(AllBizStatusData.BizInfo info) {
        synchronized (bizInfos) {
            bizInfos.put(info.getBizId(), info);
        }
    }

    /**
     * Login time is the device clock at the moment of saving.
     */
    public void saveLoginInfo(String token, String phone, long uid, int bizId) {
        put(K_PHONE, phone);
        put(K_UID, uid);
        put(K_BIZ_ID, bizId);
        put(K_LOGIN_TIME, System.currentTimeMillis());
        setToken(token);
    }

    /** Keeps what a login answer gives; the phone falls back to the one typed on the page. */
    public void saveResponse(BaseLoginSuccessResponse response, FragmentMessenger messenger) {
        // A non-empty cell in the answer wins; otherwise the messenger's cell is used. With no
        // messenger the phone is null, and put removes the stored phone.
        String phone = !TextUtils.isEmpty(response.cell) ? response.cell
                : (messenger != null ? messenger.getCell() : null);
        put(K_PHONE, phone);
        put(K_UID, response.uid);
        put(K_ROLE, response.role);
        put(K_USER_TYPE, response.userType);
        put(K_AUTH_TYPE, response.authType);
        put(K_COUNTRY_ID, response.countryId);
        put(K_SESSION_ID, response.sessionId);
        put(K_ACCESS_KEY, response.accessKey);
        put(K_SECRET, response.secret);
        put(K_LOGIN_TIME, System.currentTimeMillis());
        // Cleared even when the answer has no biz infos, so infos of an earlier login never
        // survive a new one.
        synchronized (bizInfos) {
            bizInfos.clear();
            if (response.bizInfos != null) {
                for (AllBizStatusData.BizInfo info : response.bizInfos) {
                    bizInfos.put(info.getBizId(), info);
                }
            }
        }
        setToken(response.ticket);
    }

    /** Forgets the login (logout, cancelled account). */
    public void clear() {
        // Country id, biz id and the auto-login flag are not in this list and keep their values.
        for (String key : new String[]{K_PHONE, K_UID, K_ROLE, K_USER_TYPE, K_AUTH_TYPE, K_SESSION_ID,
                K_ACCESS_KEY, K_SECRET, K_LOGIN_TIME}) {
            put(key, null);
        }
        synchronized (bizInfos) {
            bizInfos.clear();
        }
        setToken(null);
    }
}
