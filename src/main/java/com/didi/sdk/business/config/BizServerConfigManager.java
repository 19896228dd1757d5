/*
 * Keeps the live ServerConfig in a volatile field and replaces it whole after a good fetch, so
 * getServerConfig returns either the old or the new snapshot, never a mix. ServerConfig.refresh
 * calls refresh here. That method does blocking network I/O on the caller's thread, swaps the
 * snapshot, tells the listeners and then the callback.
 */
package com.didi.sdk.business.config;

import com.didi.sdk.business.api.ServerHostApi;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import spi.ServiceLoader;

/**
 * Owns the current business server config and fetches it from the driver API
 * ({@link ServerHostApi#getDriverV2ApiUrl()} + {@value #PATH}). The server answers
 * {"errno":0,"data":{name:value,...}}; on errno 0 the data become the new config and the change
 * listeners are told; any other answer or a network error keeps the old config.
 */
public class BizServerConfigManager {
    static final String PATH = "serverConfig";

    /**
     * Copy-on-write, so refresh can iterate while other threads add or remove listeners.
     * addListener skips null and duplicates, so each listener hears a change once.
     */
    private final List<ServerConfig.ChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts empty, so getServerConfig is never null and getString answers null for every name
     * until a refresh succeeds.
     */
    private volatile ServerConfig serverConfig = new ServerConfig(this, new HashMap<>());

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public void addListener(ServerConfig.ChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ServerConfig.ChangeListener listener) {
        listeners.remove(listener);
    }

    void refresh(ServerConfig.RefreshCallback callback) {
        Map<String, String> values = fetch();
        if (values != null) {
            ServerConfig config = new ServerConfig(this, values);
            // Published before the listeners run, so a listener that calls getServerConfig already
            // sees the new values.
            serverConfig = config;
            for (ServerConfig.ChangeListener listener : listeners) {
                listener.onServerConfigChanged(config);
            }
        }
        // Success means fetch returned a map; errno 0 with no data still counts and installs an
        // empty config.
        if (callback != null) {
            callback.onRefreshed(values != null);
        }
    }

    private Map<String, String> fetch() {
        ServerHostApi hosts = ServiceLoader.load(ServerHostApi.class).get();
        if (hosts == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(hosts.getDriverV2ApiUrl() + PATH).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            // Integer division keeps the hundreds digit, so only 200 to 299 pass; e.g. 304 gives 3
            // and fails.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            JSONObject body = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            // A missing errno defaults to -1, so only an explicit 0 succeeds.
            if (body.optInt("errno", -1) != 0) {
                return null;
            }
            JSONObject data = body.optJSONObject("data");
            Map<String, String> values = new HashMap<>();
            if (data != null) {
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String name = it.next();
                    // optString gives every value's string form, so a number 5 is stored as "5"
                    // and nested objects as their JSON text.
                    values.put(name, data.optString(name));
                }
            }
            return values;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
