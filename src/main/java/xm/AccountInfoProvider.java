/*
 * Supplies the current account's id and name to callers.
 */
package xm;

public interface AccountInfoProvider {
    String getAccountId();

    String getAccountName();
}
