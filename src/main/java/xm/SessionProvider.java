/*
 * Supplies the current session's id and key.
 */
package xm;

public interface SessionProvider {
    String getSessionId();

    String getSessionKey();
}
