/*
 * Declares the listen-mode service contract that ServiceRegistry lookups resolve by this interface
 * type, as ListenModeManagerProxy does. Callers register Listener objects to hear of mode changes.
 * They can pass an optional Callback to startListen to learn its outcome, either an error code
 * with a message or success. They read the current mode through Config.
 */
package zi;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ListenService;

import java.util.ArrayList;

import serviceannotation.ServiceInterface;

@ServiceInterface
public interface ListenModeManager {

    public interface Callback {
        void onFailure(int code, String message);

        void onSuccess();
    }

    public interface Config {
        public static final int FLAG_AUTO_GRAB = 1;

        void clear();

        String getMode();
    }

    public interface Listener {
        void onChanged(String mode);
    }

    void addListener(Listener listener);

    void cancel();

    @NonNull
    Config getConfig();

    String getListenId();

    ArrayList<Listener> getListeners();

    String getSessionId();

    @NonNull
    ListenService.Status getStatus();

    boolean isAvailable();

    boolean isListenModeOn();

    void release();

    void removeListener(Listener listener);

    void reset();

    void setCountdown(int countdown);

    void setListenMode(String mode);

    void showListenDialog(Activity activity);

    void start(Activity activity, int source);

    void startListen(@Nullable Callback callback, boolean isForce);
}
