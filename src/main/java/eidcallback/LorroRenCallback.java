/*
 * Reports how a start ended: onSuccess, or onFailed with a status code.
 */
package eidcallback;

/** The outcome of starting the e-ID client: success, or the status it failed with. */
public interface LorroRenCallback {
    void onSuccess();

    void onFailed(int status);
}
