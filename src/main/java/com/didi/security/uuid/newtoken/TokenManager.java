/*
 * Keeps one install token in a shared instance. init loads it from the "security_uuid"
 * preferences, or makes and stores a new one on first run, and getToken reads it from any thread
 * through the volatile field.
 */
package com.didi.security.uuid.newtoken;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The install's security token: made once (a random UUID) and kept in the app's preferences. */
public final class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private volatile String token;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("security_uuid", Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            // apply writes in the background; later inits read the same stored value, so the token
            // stays fixed across launches.
            prefs.edit().putString("token", token).apply();
        }
    }

    /** The token, or "" before init. */
    public String getToken() {
        return token == null ? "" : token;
    }
}
