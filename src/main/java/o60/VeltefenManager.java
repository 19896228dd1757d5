/*
 * Hands out independent ID-reading services; the manager holds no state, and each Service owns its
 * client, listener and session. The expected order is init or initWithMode, then startSession,
 * then handleIntent or readNfc for each card, then stop or release. Each step checks for a
 * licensed client, so a call made too early or after release reports the stored error instead.
 * State changes reach the listener as the STATE_ codes whenever one is set.
 */
package o60;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.veltefen.idocr.sdk.VeltefenClient;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import p60.DeviceIdType;
import p60.SdkVersion;
import p60.VeltefenService;
import q60.InitCallback;
import q60.SessionParams;
import q60.VeltefenCallback;
import q60.VeltefenListener;

/**
 * Makes the ID services over the vendor's ID-card client. A service is usable once init got the
 * vendor's licence for the app id; until then every session and read ends in onError with the
 * licence code and text.
 */
public final class VeltefenManager {
    public static final int STATE_INIT_FAILED = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_READING = 2;
    /**
     * This is the stored error until an init fails; a successful init leaves the stored error
     * unchanged.
     */
    public static final int ERR_NOT_INITIALISED = -100;

    private static final VeltefenManager INSTANCE = new VeltefenManager();

    private VeltefenManager() {
    }

    public static VeltefenManager getInstance() {
        return INSTANCE;
    }

    public VeltefenService createService(VeltefenInitParams params, InitCallback initCallback) {
        return new Service(params, initCallback);
    }

    static final class Service implements VeltefenService {
        private final VeltefenInitParams params;
        private final InitCallback initCallback;
        private VeltefenClient client;
        private VeltefenListener listener;
        private SessionParams session;
        private int deviceIdType = DeviceIdType.NOTSET;
        private int errorCode = ERR_NOT_INITIALISED;
        private String errorMessage = "not initialised";
        boolean faceEnabled;
        boolean bankCardEnabled;
        boolean idCardEnabled;
        boolean logEnabled;
        int timeout;
        int cardType;

        Service(VeltefenInitParams params, InitCallback initCallback) {
            this.params = params;
            this.initCallback = initCallback;
        }

        @Override
        public void setFaceEnabled(boolean enabled) {
            faceEnabled = enabled;
        }

        @Override
        public void setBankCardEnabled(boolean enabled) {
            bankCardEnabled = enabled;
        }

        @Override
        public void setIdCardEnabled(boolean enabled) {
            idCardEnabled = enabled;
        }

        @Override
        public void setTimeout(int mTime) {
            timeout = mTime;
        }

        @Override
        public void setCardType(int certificateType) {
            cardType = certificateType;
        }

        @Override
        public void initWithMode(Context context, int type) {
            deviceIdType = type;
            init(context);
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            logEnabled = enabled;
        }

        @Override
        public String getVersion() {
            return SdkVersion.getVersion();
        }

        @Override
        public String getToken(TokenRequest request) {
            // There is no token until init has licensed the client; the token is the app id and
            // uid joined by a colon, for example "app1:u42".
            return client != null && client.isLicensed() ? request.appId + ":" + request.uid : null;
        }

        @Override
        public void readNfc(Tag tag, VeltefenCallback callback) {
            // Wraps the tag in a tag-discovered intent, so NFC reads go through the same licence
            // and session checks as intents.
            handleIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag), callback);
        }

        @Override
        public void startSession(SessionParams params, VeltefenCallback callback) {
            // onStart fires even on failure. A refused session then gets onError and onFinish at
            // once, while a started one stays open until a card is handled.
            callback.onStart();
            if (client == null || !client.isLicensed()) {
                callback.onError(errorCode, errorMessage);
                callback.onFinish();
                return;
            }
            session = params;
            notifyState(STATE_READING);
        }

        @Override
        public void handleIntent(Intent intent, VeltefenCallback callback) {
            // This also needs a started session, so reading before startSession or after stop
            // fails with the stored error.
            if (client == null || !client.isLicensed() || session == null) {
                callback.onError(errorCode, errorMessage);
                callback.onFinish();
                return;
            }
            // A read keeps the session, so more cards can follow; the state goes back to READY
            // after each one.
            callback.onSuccess(client.readCard(intent));
            callback.onFinish();
            notifyState(STATE_READY);
        }

        @Override
        public void setCallback(VeltefenListener callback) {
            listener = callback;
        }

        @Override
        public void init(Context context) {
            client = new VeltefenClient(params);
            int code = client.authorize();
            // authorize returning 0 means licensed. Any other value becomes the stored error, so
            // with code 7, later sessions get onError(7) with the licence-refused message.
            if (code == 0) {
                notifyState(STATE_READY);
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            } else {
                errorCode = code;
                errorMessage = VeltefenClient.MSG_LICENCE_REFUSED;
                notifyState(STATE_INIT_FAILED);
                if (initCallback != null) {
                    initCallback.onFailed(code, errorMessage);
                }
            }
        }

        @Override
        public void stop() {
            session = null;
            // Stop ends the session but keeps the client, so a new startSession works without
            // another init.
            notifyState(STATE_IDLE);
        }

        @Override
        public boolean isSupported(int deviceIdentity) {
            return deviceIdentity == DeviceIdType.IMEI || deviceIdentity == DeviceIdType.SN;
        }

        @Override
        public void release() {
            stop();
            client = null;
            listener = null;
        }

        private void notifyState(int state) {
            // Without a listener, state changes are dropped; a listener set after init never hears
            // the READY already sent.
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }
}
