package o5;

/** The assistant's account: the security key the server gave and its extra value. */
public class AccountManager {
    public String securityKey;
    public String extra;

    public void updateAccount(String securityKey, String extra) {
        this.securityKey = securityKey;
        this.extra = extra;
    }
}
