package a6;

import i00.ServiceInterface;

/**
 * Service contract for create and destroy lifecycle callbacks.
 */
@ServiceInterface
public interface LifecycleListener {
    void onCreate();
    void onDestroy();
}
