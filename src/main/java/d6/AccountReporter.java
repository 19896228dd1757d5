/*
 * Forwards the security key to AccountManager.updateAccount, passing an empty string as the second
 * argument.
 */
package d6;

import o5.AccountManager;

/**
 * Description: 账号上报
 */
public class AccountReporter {

    public void report(String securityKey, AccountManager accountManager){
        accountManager.updateAccount(securityKey, "");
    }
}
