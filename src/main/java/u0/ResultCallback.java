/*
 * Callback that receives either a typed result or an error carrying a reason.
 */
package u0;

public interface ResultCallback<T> {

    interface ErrorInfo {

        CharSequence getReason();
    }

    void onSuccess(T data);

    void onError(ErrorInfo error);
}
