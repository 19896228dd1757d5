// Stands in for the passport (sign-in) server behind the login module's client interface
// com.didi.unifylogin.base.model.LoginNet. It answers only from what it was sent and what it holds:
// the codes it issued (6 digits, 5 minutes, single use, 5 tries), the accounts it created, their
// salted password hashes, the live session tokens it handed out, and the third-party ids bound to
// accounts. A code it "texts" is kept in its outbox (lastCode) the way a phone would receive it.
package com.didi.unifylogin.server;

import android.util.Base64;
import android.util.Patterns;

import com.didi.unifylogin.base.model.LoginNet;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.CommonVerifyParam;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.request.MfaCodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

public class PassportServerStandIn implements LoginNet {

    public static final int OK = 0;
    public static final int ERR_UNKNOWN_SCENE = 40001;
    public static final int ERR_BAD_PARAM = 40002;
    public static final int ERR_TOKEN = 41001;
    public static final int ERR_PASSWORD = 41003;
    public static final int ERR_NO_ACCOUNT = 41004;
    public static final int ERR_CELL_TAKEN = 41005;
    public static final int ERR_NOT_YOUR_CELL = 41006;
    public static final int ERR_BOUND_ELSEWHERE = 41007;
    public static final int ERR_NOT_BOUND = 41008;
    public static final int ERR_CARRIER_TOKEN = 41009;
    public static final int ERR_CODE = 41073;

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    static final int CODE_TRIES = 5;

    static class Account {
        long uid;
        String cell;
        String salt;
        String passwordHash;
        String email;
        final Set<Integer> bizIds = new HashSet<>();
        final Map<String, String> bound = new HashMap<>();
    }

    static class Issued {
        String code;
        long expiresAt;
        int tries;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Issued> codes = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Set<String> otts = new HashSet<>();
    private long nextUid = 10001;
    private KeyPair keyPair;

    /** The last code texted to the cell (what the phone shows), null if none. */
    public synchronized String lastCode(String cell) {
        return outbox.get(cell);
    }

    @Override
    public synchronized String getPublicKey() {
        return Base64.encodeToString(keys().getPublic().getEncoded(), Base64.NO_WRAP);
    }

    @Override
    public void sendCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback) {
        callback.onSuccess(doSendCode(param, false));
    }

    @Override
    public void sendMfaCode(MfaCodeMtParam param, RpcService.Callback<CodeMtResponse> callback) {
        callback.onSuccess(doSendCode(param, true));
    }

    private synchronized CodeMtResponse doSendCode(MfaCodeMtParam param, boolean mfa) {
        LoginScene scene = sceneOf(param.scene);
        if (scene == null) {
            return fail(new CodeMtResponse(), ERR_UNKNOWN_SCENE, "unknown scene");
        }
        String cell;
        if (mfa || isAccountScene(scene)) {
            Account account = sessions.get(param.token);
            if (account == null) {
                return fail(new CodeMtResponse(), ERR_TOKEN, "please log in again");
            }
            String sent = param.cellEncrypted != null ? decrypt(param.cellEncrypted) : param.cell;
            if (scene == LoginScene.SCENE_SET_CELL) {
                if (!validCell(sent)) {
                    return fail(new CodeMtResponse(), ERR_BAD_PARAM, "invalid phone number");
                }
                if (accounts.containsKey(sent)) {
                    return fail(new CodeMtResponse(), ERR_CELL_TAKEN, "phone number already in use");
                }
                cell = sent;
            } else {
                if (mfa && !account.cell.equals(sent)) {
                    return fail(new CodeMtResponse(), ERR_NOT_YOUR_CELL, "not the phone of this account");
                }
                cell = account.cell;
            }
        } else {
            cell = param.cell;
            if (!validCell(cell)) {
                return fail(new CodeMtResponse(), ERR_BAD_PARAM, "invalid phone number");
            }
            if (scene == LoginScene.SCENE_FORGETPWD && !accounts.containsKey(cell)) {
                return fail(new CodeMtResponse(), ERR_NO_ACCOUNT, "no account for this phone number");
            }
        }
        Issued issued = new Issued();
        issued.code = String.format("%06d", random.nextInt(1000000));
        issued.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(purpose(scene) + ":" + cell, issued);
        outbox.put(cell, issued.code);
        CodeMtResponse response = new CodeMtResponse();
        response.code_type = param.codeType;
        response.voiceSupport = true;
        response.prompt = "code sent to " + cell.substring(0, 3) + "****" + cell.substring(cell.length() - 4);
        return response;
    }

    @Override
    public void verifyCode(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback) {
        callback.onSuccess(doVerify(param));
    }

    private synchronized BaseResponse doVerify(CommonVerifyParam param) {
        LoginScene scene = sceneOf(param.scene);
        if (scene == null) {
            return fail(new BaseResponse(), ERR_UNKNOWN_SCENE, "unknown scene");
        }
        if (scene == LoginScene.SCENE_FORGETPWD) {
            Account account = accounts.get(param.cell);
            if (account == null) {
                return fail(new BaseResponse(), ERR_NO_ACCOUNT, "no account for this phone number");
            }
            if (!takeCode(scene, param.cell, param.code)) {
                return fail(new BaseResponse(), ERR_CODE, "wrong or expired code");
            }
            setPassword(account, param.value);
            return new BaseResponse();
        }
        Account account = sessions.get(param.token);
        if (account == null) {
            return fail(new BaseResponse(), ERR_TOKEN, "please log in again");
        }
        switch (scene) {
            case SCENE_MFA:
            case SCENE_VERIFY_CODE:
            case SCENE_CANCEL:
                if (!takeCode(scene, account.cell, param.code)) {
                    return fail(new BaseResponse(), ERR_CODE, "wrong or expired code");
                }
                if (scene == LoginScene.SCENE_CANCEL) {
                    accounts.remove(account.cell);
                    sessions.values().removeIf(a -> a == account);
                }
                return new BaseResponse();
            case SCENE_SET_CELL:
                if (!takeCode(scene, param.cell, param.code)) {
                    return fail(new BaseResponse(), ERR_CODE, "wrong or expired code");
                }
                accounts.remove(account.cell);
                account.cell = param.cell;
                accounts.put(account.cell, account);
                return new BaseResponse();
            case SCENE_SET_PWD:
                if (param.value == null || param.value.length() < 6) {
                    return fail(new BaseResponse(), ERR_BAD_PARAM, "password too short");
                }
                setPassword(account, param.value);
                return new BaseResponse();
            case SCENE_SET_EMAIL:
                if (param.value == null || !Patterns.EMAIL_ADDRESS.matcher(param.value).matches()) {
                    return fail(new BaseResponse(), ERR_BAD_PARAM, "invalid email");
                }
                account.email = param.value;
                return new BaseResponse();
            case SCENE_THIRD_SET:
                return bind(account, param.value);
            case SCENE_BIZ_AUTHOR:
                try {
                    account.bizIds.add(Integer.parseInt(param.value));
                    return new BaseResponse();
                } catch (NumberFormatException e) {
                    return fail(new BaseResponse(), ERR_BAD_PARAM, "invalid business");
                }
            default:
                return fail(new BaseResponse(), ERR_UNKNOWN_SCENE, "unknown scene");
        }
    }

    private BaseResponse bind(Account account, String value) {
        if (value != null && value.startsWith("bind:")) {
            String[] parts = value.substring(5).split(":", 2);
            if (parts.length != 2) {
                return fail(new BaseResponse(), ERR_BAD_PARAM, "invalid binding");
            }
            for (Account other : accounts.values()) {
                if (other != account && parts[1].equals(other.bound.get(parts[0]))) {
                    return fail(new BaseResponse(), ERR_BOUND_ELSEWHERE, "bound to another account");
                }
            }
            account.bound.put(parts[0], parts[1]);
            return new BaseResponse();
        }
        if (value != null && value.startsWith("unbind:")) {
            if (account.bound.remove(value.substring(7)) == null) {
                return fail(new BaseResponse(), ERR_NOT_BOUND, "not bound");
            }
            return new BaseResponse();
        }
        return fail(new BaseResponse(), ERR_BAD_PARAM, "invalid binding");
    }

    @Override
    public void login(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        callback.onSuccess(doLogin(param));
    }

    private synchronized BaseLoginSuccessResponse doLogin(CommonVerifyParam param) {
        LoginScene scene = sceneOf(param.scene);
        if (scene == LoginScene.SCENE_PWD_LOGIN) {
            Account account = accounts.get(param.cell);
            if (account == null || account.passwordHash == null
                    || !account.passwordHash.equals(hash(account.salt, param.value))) {
                return fail(new BaseLoginSuccessResponse(), ERR_PASSWORD, "phone number or password is wrong");
            }
            return session(account);
        }
        if (param.cell == null && param.code == null && param.value != null) {
            String[] parts = param.value.split(":", 2);
            for (Account account : accounts.values()) {
                if (parts.length == 2 && parts[1].equals(account.bound.get(parts[0]))) {
                    return session(account);
                }
            }
            return fail(new BaseLoginSuccessResponse(), ERR_NOT_BOUND, "log in with your phone and bind first");
        }
        if (scene == null || !validCell(param.cell)) {
            return fail(new BaseLoginSuccessResponse(), ERR_BAD_PARAM, "invalid phone number");
        }
        if (!takeCode(scene, param.cell, param.code)) {
            return fail(new BaseLoginSuccessResponse(), ERR_CODE, "wrong or expired code");
        }
        return session(accountFor(param.cell));
    }

    @Override
    public void loginByOneKey(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        String cell = PhoneNumberAuthHelper.numberForToken(param.value);
        synchronized (this) {
            if (cell == null) {
                callback.onSuccess(fail(new BaseLoginSuccessResponse(), ERR_CARRIER_TOKEN, "carrier token not accepted"));
                return;
            }
            callback.onSuccess(session(accountFor(cell)));
        }
    }

    @Override
    public synchronized void requestAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        if (!sessions.containsKey(param.ticket)) {
            callback.onSuccess(fail(new ActionResponse(), ERR_TOKEN, "please log in again"));
            return;
        }
        ActionResponse response = new ActionResponse();
        response.actions = new ArrayList<>();
        callback.onSuccess(response);
    }

    @Override
    public synchronized void validateTicket(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback) {
        callback.onSuccess(sessions.containsKey(param.token) ? new BaseResponse()
                : fail(new BaseResponse(), ERR_TOKEN, "please log in again"));
    }

    @Override
    public synchronized void verifyPassword(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback) {
        Account account = sessions.get(param.token);
        if (account == null) {
            callback.onSuccess(fail(new BaseResponse(), ERR_TOKEN, "please log in again"));
        } else if (account.passwordHash == null || !account.passwordHash.equals(hash(account.salt, param.value))) {
            callback.onSuccess(fail(new BaseResponse(), ERR_PASSWORD, "wrong password"));
        } else {
            callback.onSuccess(new BaseResponse());
        }
    }

    @Override
    public synchronized void requestOtt(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        Account account = sessions.get(param.token);
        if (account == null) {
            callback.onSuccess(fail(new BaseLoginSuccessResponse(), ERR_TOKEN, "please log in again"));
            return;
        }
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.ticket = newToken();
        response.uid = account.uid;
        otts.add(response.ticket);
        callback.onSuccess(response);
    }

    @Override
    public synchronized void fetchAccount(CommonVerifyParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        Account account = sessions.get(param.token);
        if (account == null) {
            callback.onSuccess(fail(new BaseLoginSuccessResponse(), ERR_TOKEN, "please log in again"));
            return;
        }
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.uid = account.uid;
        response.cell = account.cell;
        callback.onSuccess(response);
    }

    @Override
    public synchronized void logout(CommonVerifyParam param, RpcService.Callback<BaseResponse> callback) {
        callback.onSuccess(sessions.remove(param.token) != null ? new BaseResponse()
                : fail(new BaseResponse(), ERR_TOKEN, "no such session"));
    }

    private BaseLoginSuccessResponse session(Account account) {
        BaseLoginSuccessResponse response = new BaseLoginSuccessResponse();
        response.ticket = newToken();
        response.secret = newToken();
        response.uid = account.uid;
        response.cell = account.cell;
        response.role = 1;
        sessions.put(response.ticket, account);
        return response;
    }

    private Account accountFor(String cell) {
        Account account = accounts.get(cell);
        if (account == null) {
            account = new Account();
            account.uid = nextUid++;
            account.cell = cell;
            accounts.put(cell, account);
        }
        return account;
    }

    private boolean takeCode(LoginScene scene, String cell, String code) {
        String key = purpose(scene) + ":" + cell;
        Issued issued = codes.get(key);
        if (issued == null || code == null) {
            return false;
        }
        if (System.currentTimeMillis() > issued.expiresAt || ++issued.tries > CODE_TRIES) {
            codes.remove(key);
            return false;
        }
        if (!issued.code.equals(code)) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = Base64.encodeToString(salt, Base64.NO_WRAP);
        account.passwordHash = hash(account.salt, password);
    }

    private static String hash(String salt, String password) {
        if (salt == null || password == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.encodeToString(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
    }

    private KeyPair keys() {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024, random);
                keyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }

    private String decrypt(String sealed) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            return new String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isAccountScene(LoginScene scene) {
        switch (scene) {
            case SCENE_LOGIN:
            case SCENE_CODE_LOGIN:
            case SCENE_PWD_LOGIN:
            case SCENE_FORGETPWD:
                return false;
            default:
                return true;
        }
    }

    private static String purpose(LoginScene scene) {
        return scene == LoginScene.SCENE_CODE_LOGIN ? LoginScene.SCENE_LOGIN.name() : scene.name();
    }

    private static boolean validCell(String cell) {
        return cell != null && cell.matches("\\d{6,15}");
    }

    private static LoginScene sceneOf(int value) {
        for (LoginScene scene : LoginScene.values()) {
            if (scene.getValue() == value) {
                return scene;
            }
        }
        return null;
    }

    private static <T extends BaseResponse> T fail(T response, int errno, String error) {
        response.errno = errno;
        response.error = error;
        return response;
    }
}
