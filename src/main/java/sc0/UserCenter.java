/*
 * Singleton whose getUser builds a new User from UserInfoApi's current uid on every call. A User
 * that is kept does not follow later logins, and its getCityId always returns the empty string.
 */
package sc0;

import com.didi.sdk.business.api.UserInfoApi;

/** The signed-in driver as the voice assistant sees it. */
public class UserCenter {
    private static final UserCenter INSTANCE = new UserCenter();

    public static UserCenter getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return new User(UserInfoApi.getInstance().getUid());
    }

    public static class User {
        private final String userId;

        User(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        /** The login store keeps no city. */
        public String getCityId() {
            return "";
        }
    }
}
