/*
 * Request callback reporting progress against a total, success with a result and extra, or an
 * error with a code.
 */
package o5;

public interface RequestListener {
    void onError(Exception exception, int code);

    void onProgress(long progress, long total);

    void onSuccess(String result, String extra);
}
