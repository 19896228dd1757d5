/*
 * Keeps one process-wide AppInfo whose single User is changed in place through its public fields.
 */
package appinfo;

/** What the host app tells the assistant SDK about its user. */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();
    private final User user = new User();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    /** The user's product line and the assistant's access key for it. */
    public static class User {
        public int productId;
        /**
         * Starts as an empty string, so getAccKey returns non-null until a caller assigns null.
         */
        public String accKey = "";

        public int getProductId() {
            return productId;
        }

        public String getAccKey() {
            return accKey;
        }
    }
}
