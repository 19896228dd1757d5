/*
 * Varargs, so a result may be passed as zero, one or several values.
 */
package callback;

/** Hands a bridge module's result back to the page. */
public interface JsCallback {
    void onCallBack(Object... data);
}
