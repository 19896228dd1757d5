/*
 * Service contract with paired create and destroy lifecycle callbacks.
 */
package a6;

import service.ServiceInterface;

@ServiceInterface
public interface LifecycleListener {
    void onCreate();
    void onDestroy();
}
