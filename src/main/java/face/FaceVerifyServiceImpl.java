/*
 * Registers one object as both the face-verification service and the verify API, and sends face
 * requests to the shared FaceVerifyManager singleton. init must run first: it stores the
 * environment that getEnv returns and initializes the manager with its context. Each face check,
 * whatever its entry point, ends in the two-argument startFaceVerify. That method wraps the
 * caller's callback so that an expired-ticket result also logs the user out. Face-state requests
 * pass through a thin forwarding wrapper.
 */
package face;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountApi;
import com.didi.sdk.business.api.FaceVerifyEnv;
import com.didi.sdk.business.api.IFaceVerifyService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.VerifyApi;

@spi.ServiceProvider({IFaceVerifyService.class, VerifyApi.class})
public class FaceVerifyServiceImpl implements IFaceVerifyService, VerifyApi {

    public static final String logTag = "FaceVerifyServiceImpl -> ";
    // Set by init and null until then, so getEnv returns null if it is called before init.
    public FaceVerifyEnv service;

    @Override
    @NonNull
    public FaceVerifyEnv getEnv() {
        return service;
    }

    @Override
    public void init(@NonNull FaceVerifyEnv service) {
        this.service = service;
        // The manager is initialized here with the environment's context, so init belongs before
        // the verify, fetch and request methods.
        face.FaceVerifyManager.INSTANCE.init(service.getContext());
    }

    @Override
    public boolean checkParams(@Nullable IFaceVerifyService.FaceVerifyParams parma) {
        return face.FaceVerifyManager.INSTANCE.checkParams(parma);
    }

    @Override
    public void faceVerify(@NonNull IFaceVerifyService.FaceVerifyParams parma,
            @Nullable IFaceVerifyService.FaceVerifyCallback callback) {
        // Goes through startFaceVerify rather than straight to the manager, so the
        // logout-on-expiry wrapper covers this entry point too.
        startFaceVerify(parma, callback);
    }

    @Override
    public void fetchFaceInfo(@NonNull IFaceVerifyService.FetchFaceInfoParams parma,
            @Nullable IFaceVerifyService.FetchFaceInfoCallback callback) {
        face.FaceVerifyManager.INSTANCE.fetchFaceInfo(parma, callback);
    }

    @Override
    public void requestFaceResult(@NonNull IFaceVerifyService.FaceRequest groupHelper,
            @Nullable IFaceVerifyService.FaceResultCallback callback) {
        face.FaceVerifyManager.INSTANCE.requestFaceResult(groupHelper, callback);
    }

    @Override
    public void requestFaceState(@NonNull IFaceVerifyService.FaceRequest groupHelper,
            @Nullable IFaceVerifyService.FaceStateCallback callback) {
        // State callbacks are wrapped in CallbackWrapper before they reach the manager. A null
        // callback is passed on as null.
        bindCallback(groupHelper, callback);
    }

    public final void startFaceVerify(IFaceVerifyService.FaceVerifyParams params,
        IFaceVerifyService.FaceVerifyCallback callback) {
        // A null callback stays null, so no wrapper is made, and the logout check in
        // LogoutCallbackWrapper never runs for calls without a callback.
        FaceVerifyCallback logOutCallback = callback == null ? null : new LogoutCallbackWrapper(callback);
        face.FaceVerifyManager.INSTANCE.startFaceVerify(params, logOutCallback);
    }

    /** A face check a server dialog asks for (its session), for the signed-in driver. */
    @Override
    public void startFaceVerify(VerifyApi.FaceSessionParams params, @Nullable VerifyApi.ResultCallback callback) {
        IFaceVerifyService.FaceVerifyParams verify = new IFaceVerifyService.FaceVerifyParams();
        verify.bizCode = params.bizCode;
        // The token comes from the current user session, not from params, so the check uses
        // whoever is signed in at call time.
        verify.token = UserSession.getInstance().getToken();
        verify.sessionId = params.faceSessionId;
        // Only the result code reaches the caller: a result with code 0 becomes
        // callback.onResult(0).
        startFaceVerify(verify, callback == null ? null : result -> callback.onResult(result.code));
    }

    @Override
    public void startFaceVerify(VerifyApi.FaceParams params, VerifyApi.ResultListener listener) {
        IFaceVerifyService.FaceVerifyParams verify = new IFaceVerifyService.FaceVerifyParams();
        verify.bizCode = params.bizCode;
        verify.token = params.token;
        // Unlike the session overload, this one always builds a wrapper. Success is derived as
        // code == 0, so code 0 gives onResult(0, true) and code 5 gives onResult(5, false).
        startFaceVerify(verify, result -> listener.onResult(result.code, result.code == 0));
    }

    /** This build has no voice verification: the check fails at once. */
    @Override
    public void startVoiceVerify(VerifyApi.VoiceParams params, VerifyApi.ResultCallback callback) {
        callback.onResult(-1);
    }

    public final void bindCallback(IFaceVerifyService.FaceRequest request, FaceStateCallback callback) {
        CallbackWrapper wrapper = callback == null ? null : new CallbackWrapper(callback);
        face.FaceVerifyManager.INSTANCE.requestFaceState(request, wrapper);
    }

    // Decorates a face-verify callback. The caller sees the result first. Then, if the manager
    // judges the result an expired ticket, the account is logged out with logout_scene set to 4 in
    // the options bundle.
    public static class LogoutCallbackWrapper implements IFaceVerifyService.FaceVerifyCallback {

        public IFaceVerifyService.FaceVerifyCallback delegate;

        public LogoutCallbackWrapper(@NonNull IFaceVerifyService.FaceVerifyCallback watcher) {
            delegate = watcher;
        }

        @Override
        public void onResult(@NonNull FaceVerifyResult errorModel) {
            // The delegate runs before the logout below, so it always receives the result whether
            // or not a logout follows.
            delegate.onResult(errorModel);
            if (face.FaceVerifyManager.INSTANCE.isTicketExpired(errorModel)) {
                Logger.get().info(logTag, "logout. (ticket expired！)");
                Bundle logoutOpt = new Bundle();
                logoutOpt.putInt("logout_scene", 4);
                AccountApi.getInstance().logout(logoutOpt);
            }
        }
    }

    // Forwards each state to the wrapped callback unchanged and adds no behaviour of its own.
    public static class CallbackWrapper implements FaceStateCallback {

        public IFaceVerifyService.FaceStateCallback delegate;

        public CallbackWrapper(@NonNull IFaceVerifyService.FaceStateCallback watcher) {
            delegate = watcher;
        }

        @Override
        public void onState(@NonNull int state) {
            delegate.onState(state);
        }
    }
}
