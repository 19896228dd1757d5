/*
 * Keeps a registry of AddressListener objects and delivers home and company change events to them
 * on the main thread. Each public notify method returns early when no listener is registered. When
 * called off the main thread, it re-posts itself to the main looper through mainHandler. Otherwise
 * it iterates over a copy of the list taken under the lock, so a listener can add or remove itself
 * during a callback without a ConcurrentModificationException. Registration and snapshotting
 * synchronize on the notifier itself.
 */
package se0;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class AddressNotifier {

    /**
     * Kept in insertion order, which is the order callbacks run. addListener's contains check
     * keeps entries unique.
     */
    public final ArrayList<AddressListener>listeners = new ArrayList<>();

    /**
     * Bound to the main looper, so posted runnables run on the main thread whichever thread
     * created the notifier.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized void addListener(AddressListener listener) {
        // contains uses equals, so registering the same listener twice still yields one callback
        // per event.
        if (! listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AddressListener listener) {
        listeners.remove(listener);
    }

    /**
     * The copy is taken under the same lock as add and remove, so iteration never sees a
     * half-applied change.
     */
    private synchronized ArrayList<AddressListener> snapshotListeners() {
        return new ArrayList<>(listeners);
    }

    /**
     * 回调通知公司地址删除
     */
    public void notifyCompanyDeleted() {
        // If the list is empty at call time, nothing is posted, even if a listener registers
        // before the main thread would have run.
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The re-posted call runs on the main looper, passes the thread check and delivers. It
            // re-checks emptiness at that moment.
            mainHandler.post(this::notifyCompanyDeleted);
            return;
        }
        for (AddressListener listener : snapshotListeners()) {
            listener.onCompanyDeleted();
        }
    }

    public void notifyCompanyUpdated(@Nullable final RpcPoi company) {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The company value is captured now. The OnMain method has no emptiness check, so
            // whoever is registered when it runs receives it.
            mainHandler.post(() -> notifyCompanyUpdatedOnMain(company));
            return;
        }
        notifyCompanyUpdatedOnMain(company);
    }

    /**
     * 回调通知公司地址更新
     */
    private void notifyCompanyUpdatedOnMain(@Nullable RpcPoi company) {
        for (AddressListener listener : snapshotListeners()) {
            listener.onCompanyUpdated(company);
        }
    }

    private void notifyHomeUpdatedOnMain(@Nullable RpcPoi home) {
        for (AddressListener listener : snapshotListeners()) {
            listener.onHomeUpdated(home);
        }
    }


    public void notifyHomeUpdated(@Nullable final RpcPoi home) {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> notifyHomeUpdatedOnMain(home));
            return;
        }
        notifyHomeUpdatedOnMain(home);
    }

    private void notifyHomeAndCompanyUpdatedOnMain(@Nullable RpcPoi home, @Nullable RpcPoi company) {
        for (AddressListener listener : snapshotListeners()) {
            listener.onHomeAndCompanyUpdated(home, company);
        }
    }

    public void notifyHomeAndCompanyUpdated(@Nullable final RpcPoi home, @Nullable final RpcPoi company) {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> notifyHomeAndCompanyUpdatedOnMain(home, company));
            return;
        }
        notifyHomeAndCompanyUpdatedOnMain(home, company);
    }

    public void notifyHomeCleared() {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(this::notifyHomeCleared);
            return;
        }
        for (AddressListener listener : snapshotListeners()) {
            listener.onHomeCleared();
        }
    }

    public void notifyCompanyCleared() {
        if (listeners.isEmpty()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(this::notifyCompanyCleared);
            return;
        }
        for (AddressListener listener : snapshotListeners()) {
            listener.onCompanyCleared();
        }
    }

}
