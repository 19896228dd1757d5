/*
 * Tracks each voice URL in three concurrent maps: bytes kept in memory, a loading mark, and the
 * time the download was requested. markLoading sets the mark and the time, releaseLoading clears
 * only the mark, and save stores the bytes. isBlocked, isCached and isStale read that state. Each
 * file is named from the URL's hashCode under the app's cache directory.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.tools.utils.ktx.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloaded voices by URL: kept as files under cache/msg_voice (and in memory when asked). A URL
 * being downloaded is blocked; a download that took longer than {@link #STALE_MS} is stale (cached, not played).
 */
public final class VoiceCache {
    public static final long STALE_MS = 60_000L;
    private static final VoiceCache INSTANCE = new VoiceCache();

    private final Map<String, byte[]> memory = new ConcurrentHashMap<>();
    private final Map<String, Integer> loading = new ConcurrentHashMap<>();
    /**
     * releaseLoading never clears this map, so isStale keeps measuring from the last markLoading
     * even after the download has ended.
     */
    private final Map<String, Long> requestedAt = new ConcurrentHashMap<>();

    public static VoiceCache get() {
        return INSTANCE;
    }

    /**
     * A null URL is never blocked. ConcurrentHashMap rejects null keys, so this null check also
     * keeps containsKey from throwing.
     */
    public boolean isBlocked(String url) {
        return url != null && loading.containsKey(url);
    }

    public boolean isCached(String url) {
        // Memory is checked before the disk, so a voice whose file write failed still counts as
        // cached while its bytes stay in memory.
        return url != null && (memory.containsKey(url) || file(url).isFile());
    }

    /** The cache file of the URL; a voice kept only in memory is written to it first. */
    public String cachePath(String url) {
        // url must not be null here. If the file is missing and memory has no bytes, the path is
        // returned anyway, though no file exists there.
        File f = file(url);
        byte[] data = memory.get(url);
        if (!f.isFile() && data != null) {
            write(f, data);
        }
        return f.getAbsolutePath();
    }

    /**
     * A null url throws from the concurrent maps. Calling again for the same URL replaces the mark
     * and restarts the stale clock.
     */
    public void markLoading(String url, int mark) {
        loading.put(url, mark);
        requestedAt.put(url, System.currentTimeMillis());
    }

    public void releaseLoading(String url) {
        if (url != null) {
            loading.remove(url);
        }
    }

    /**
     * The test is strictly greater-than. With markLoading at 0 ms, the URL is not stale at 60,000
     * ms but is stale at 60,001 ms. A URL never marked is never stale.
     */
    public boolean isStale(String url) {
        Long at = url == null ? null : requestedAt.get(url);
        return at != null && System.currentTimeMillis() - at > STALE_MS;
    }

    /**
     * With isMemoryCache set, the bytes go into memory before the file write, so a failed write
     * still leaves them there. Without it, only the file holds them.
     */
    public void save(String url, byte[] data, boolean isMemoryCache) {
        if (url == null || data == null) {
            return;
        }
        if (isMemoryCache) {
            memory.put(url, data);
        }
        write(file(url), data);
    }

    private static File file(String url) {
        // The directory is created on every lookup, so the first write needs no separate setup.
        // mkdirs just returns false when the directory already exists.
        File dir = new File(AppContextHolder.getAppContext().getCacheDir(), "msg_voice");
        dir.mkdirs();
        // The name is the URL's hashCode in hex, read as unsigned: a hash of 255 gives "ff" and a
        // hash of -1 gives "ffffffff".
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    private static void write(File f, byte[] data) {
        // FileOutputStream truncates an existing file, so a save replaces the earlier bytes. The
        // stream is closed even when the write fails.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException ignored) {
            // not cached: the next play downloads it again
        }
    }
}
