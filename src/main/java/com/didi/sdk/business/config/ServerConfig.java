/*
 * Immutable snapshot made only by BizServerConfigManager through the package-private constructor.
 * refresh never alters this object, so a holder of an old instance keeps the old values until it
 * rereads getServerConfig.
 */
package com.didi.sdk.business.config;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

/**
 * One fetched state of the business server config: the values the server sent (empty before the
 * first refresh). {@link #refresh} asks the server again; the manager then holds a new
 * ServerConfig and tells its {@link ChangeListener}s.
 */
public final class ServerConfig {
    private final BizServerConfigManager manager;
    private final Map<String, String> values;

    ServerConfig(BizServerConfigManager manager, Map<String, String> values) {
        this.manager = manager;
        // Wraps the map read-only without copying it. The manager builds a fresh map per fetch and
        // keeps no other reference to it, so the values stay fixed.
        this.values = Collections.unmodifiableMap(values);
    }

    /** The value the server sent under the name, or null. */
    @Nullable
    public String getString(String name) {
        return values.get(name);
    }

    /** Fetches the config again; the callback (may be null) hears whether it worked. */
    public void refresh(@Nullable RefreshCallback callback) {
        manager.refresh(callback);
    }

    public interface ChangeListener {
        void onServerConfigChanged(ServerConfig config);
    }

    public interface RefreshCallback {
        void onRefreshed(boolean success);
    }
}
