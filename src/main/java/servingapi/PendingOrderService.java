/*
 * A caller can ask whether the check is still running and register a Callback for its outcome; the
 * Callback may be null.
 */
package servingapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The check for an order still in service (after a restart) and its outcome. */
public interface PendingOrderService {

    /** Told how the check for a pending order ended. */
    interface Callback {
        void onOrderFound(@NonNull String orderId);

        void onNoOrder();

        void onCompleted();
    }

    boolean isChecking();

    void registerPendingCallback(@Nullable Callback callback);

    void syncVoiceRecords();
}
