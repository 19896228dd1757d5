/*
 * An implementation supplies the uid, token, app type and phone on request, and says whether the
 * uid may be used.
 */
package c1;

/** Gives the message center who the signed-in driver is. */
public interface DataGeneratorFunction {
    String getUid();

    String getToken();

    String getAppType();

    String getPhone();

    boolean isUidValid();
}
