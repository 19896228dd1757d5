/*
 * Immutable once built: the constructor wraps the user id in a User, so getUser never returns null
 * even when the id is null. The flag bits are kept as given.
 */
package com.didichuxing.tracklib.model;

/** The tracker's collect settings: the signed-in user and the collect flags. */
public class CollectConfig {
    private final User user;
    private final int flags;

    public CollectConfig(String userId, int flags) {
        this.user = new User(userId);
        this.flags = flags;
    }

    public User getUser() {
        return user;
    }

    public int getFlags() {
        return flags;
    }

    public static class User {
        private final String id;

        public User(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
