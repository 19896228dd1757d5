/*
 * Keeps the toggle set as one read-only map behind a volatile reference. init loads that map from
 * the cache file, the URL variant then fetches a fresh answer, and update parses it, swaps the
 * map, caches it and tells the listeners. The map is only ever replaced whole, so a reader sees
 * the old set or the new one, never a mix. getToggle never returns null. Answers are written to
 * the cache only after init(Context) has run.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;

import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's remote toggles. They come from the toggle server as a JSON answer
 * {"toggles": [{"name": ..., "allow": 0|1, "experiment": {"name": ..., "params": {...}}}]},
 * handed in through {@link #update(String)}, which replaces the whole set, keeps it in the cache
 * file and tells the state listeners. {@link #init(Context)} loads the cached set of the last run
 * and tells the cache listeners; {@link #init(Context, String)} then asks the toggle server at the
 * app's URL setting for the current set. A toggle that is not in the set is off (or the default the
 * caller gives) and has an experiment without parameters.
 */
public final class Apollo {
    static final String CACHE_FILE = "apollo_toggles.json";

    /**
     * Starts empty, so before any load every toggle is unknown and off unless the caller's default
     * says otherwise.
     */
    private static volatile Map<String, Toggle> toggles = Collections.emptyMap();
    /**
     * Null until init(Context); while it is null, update skips the cache write.
     */
    private static volatile File cacheFile;
    /**
     * Copy-on-write lists: notification loops run over a snapshot, so a listener may add or remove
     * listeners from inside its callback.
     */
    private static final CopyOnWriteArrayList<OnToggleStateChangeListener> STATE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<OnCacheLoadedListener> CACHE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Apollo() {
    }

    /** Loads the toggles cached by the last run and tells the cache listeners. */
    public static void init(Context context) {
        cacheFile = new File(context.getFilesDir(), CACHE_FILE);
        String cached = read(cacheFile);
        // A missing, unreadable or malformed cache leaves the current set as it is.
        if (cached != null) {
            Map<String, Toggle> parsed = parse(cached);
            if (parsed != null) {
                toggles = parsed;
            }
        }
        // Cache listeners are told even when nothing was loaded.
        for (OnCacheLoadedListener l : CACHE_LISTENERS) {
            l.onCacheLoaded();
        }
    }

    /**
     * The start: loads the cache as {@link #init(Context)}, then fetches the toggle server's answer
     * at serverUrl in the background and applies it (update); a failed or malformed answer leaves
     * the cached set in force.
     */
    public static void init(Context context, String serverUrl) {
        init(context);
        // enqueue runs the call on OkHttp's threads, so update and the state listeners run off the
        // caller's thread.
        CLIENT.newCall(new Request.Builder().url(serverUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed on every path; a non-2xx answer or one without a body is
                // dropped.
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        update(r.body().string());
                    }
                }
            }
        });
    }

    /**
     * Applies an answer of the toggle server. A malformed answer changes nothing and returns false.
     */
    public static boolean update(String response) {
        Map<String, Toggle> parsed = parse(response);
        if (parsed == null) {
            return false;
        }
        // The set is swapped before the file write and the listeners, so the listeners already
        // read the new toggles.
        toggles = parsed;
        File file = cacheFile;
        if (file != null) {
            // The raw answer is stored, so the next init parses exactly the same text.
            write(file, response);
        }
        for (OnToggleStateChangeListener l : STATE_LISTENERS) {
            l.onStateChanged();
        }
        return true;
    }

    public static IToggle getToggle(String name) {
        return getToggle(name, false);
    }

    /** The toggle of that name; an unknown one is on only when defaultAllow is. */
    public static IToggle getToggle(String name, boolean defaultAllow) {
        // A null name never matches, so it falls to the default toggle.
        Toggle t = name == null ? null : toggles.get(name);
        // Unknown names get a fresh toggle on each call with an empty experiment: getToggle("x",
        // true) is on, and getParam("k", 5) on its experiment gives 5.
        return t != null ? t : new Toggle(name, defaultAllow, null);
    }

    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        if (listener != null) {
            // addIfAbsent keeps a listener from being registered twice, so each one is told once
            // per update.
            STATE_LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        STATE_LISTENERS.remove(listener);
    }

    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        if (listener != null) {
            CACHE_LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeCacheLoadedListener(OnCacheLoadedListener listener) {
        CACHE_LISTENERS.remove(listener);
    }

    private static Map<String, Toggle> parse(String response) {
        if (response == null) {
            return null;
        }
        try {
            // Any exception, such as a missing "toggles" array or an entry that is not an object,
            // rejects the whole answer.
            JSONArray list = new JSONObject(response).getJSONArray("toggles");
            Map<String, Toggle> map = new HashMap<>();
            for (int i = 0; i < list.length(); i++) {
                Toggle t = Toggle.fromJson(list.getJSONObject(i));
                // For entries with the same name, the later one wins.
                map.put(t.name, t);
            }
            return Collections.unmodifiableMap(map);
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the file length; the loop reads until the buffer is full or the stream
            // ends, and only the bytes read are decoded.
            byte[] buf = new byte[(int) file.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(buf, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String text) {
        // The file is overwritten; a failed write is ignored, and the set in memory has already
        // changed.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignore) {
        }
    }
}
