/*
 * The entry point for buffered log writing. Each write method wraps its input in an action object,
 * adds it to a shared queue and wakes a write thread. init must run first, since it loads the
 * on/off switch from shared preferences and creates the thread only when the switch is on. The
 * switch read at init stays fixed for the process; Apollo toggle changes are only written back to
 * preferences, for the next init. The class also clears the log directory, lists file sizes and
 * reports write status codes.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.logger2.action.LoggerAction;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MmapLogManager {

    /**
     * Lazily created singleton, using double-checked locking in getInstance.
     */
    public static MmapLogManager instance;
    public final ConcurrentLinkedQueue<LoggerAction> cacheLogQueue = new ConcurrentLinkedQueue<>();
    public Context context;
    /**
     * Queue limit; addWriteAction drops new actions once 1024 are waiting.
     */
    public final long maxCacheSize = 1024;

    /**
     * Read from preferences in initSwitch and not changed afterwards in this class.
     */
    public boolean mmapSwitch = true;
    public MmapWriteThread writeThread;

    public SharedPreferences prefs;
    public final String switchKey = "mmap_switch";
    /**
     * Last toggle value seen from Apollo; it starts true, so a sync that also reads true writes
     * nothing.
     */
    public boolean mmapApolloState = true;

    public static MmapLogManager getInstance() {
        if (instance == null) {
            synchronized (MmapLogManager.class) {
                if (instance == null) {
                    instance = new MmapLogManager();
                }
            }
        }
        return instance;
    }

    public MmapLogManager() {
    }

    public void init(Context context) {
        this.context = context;
        initSwitch();
        initWriteThread();
    }

    /**
     * The value stored by the previous run decides this run, and true is then stored for the next
     * one. If that earlier value was false, this run stays off and the next run turns on, unless
     * an Apollo sync writes false again.
     */
    public final void initSwitch() {
        prefs = context.getSharedPreferences("logging_switch", Context.MODE_PRIVATE);
        mmapSwitch = prefs.getBoolean(switchKey, true);
        // 如果之前为关，则打开 mmap
        prefs.edit().putBoolean(switchKey, true).apply();
        // Reports the switch state on the main thread after 3 seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                logutil.LogTracker.trackMmapSwitch(isMmapSwitchOn(MmapLogManager.this) ? 1 : 0);
            }
        }, 3000);
        logutil.InternalLog.debug("initSwitch is mmap: " + mmapSwitch);

        // Both the Apollo cache load and each toggle change re-read the toggle, so a value
        // arriving after init still reaches preferences.
        Apollo.addCacheLoadedListener(new OnCacheLoadedListener() {
            @Override
            public void onCacheLoaded() {
                syncMmapApolloState();
            }
        });
        Apollo.addToggleStateChangeListener(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                syncMmapApolloState();
            }
        });
    }

    public final void initWriteThread() {
        // mmapSwitch is read once at init; the write thread only exists when it is on
        if (writeThread == null && mmapSwitch) {
            writeThread = new MmapWriteThread(cacheLogQueue);
        }
    }

    /**
     * Synchronized because the Apollo callbacks can arrive on different threads; preferences are
     * written only when the toggle value changes, and only after initSwitch has set prefs.
     */
    public final synchronized void syncMmapApolloState() {
        if (prefs != null) {
            boolean mmap = logutil.Toggles.isEnabled(logutil.Toggles.logging_mmap_write);
            if (mmapApolloState != mmap) {
                mmapApolloState = mmap;
                logutil.InternalLog.debug("setOnOffChanged Apollo data: " + mmap);
                prefs.edit().putBoolean(switchKey, mmap).apply();
            }
        }
    }

    public boolean isEnabled() {
        return mmapSwitch;
    }

    public static boolean isMmapSwitchOn(MmapLogManager mmapManager) {
        return mmapManager.isEnabled();
    }

    public File getLogDir() {
        return LogDirProvider.getInstance().getLogDir();
    }

    public void writeLog(String log, String mmapId, Level level, String fileName) {
        if (TextUtils.isEmpty(log)) {
            return;
        }

        com.didi.sdk.logging.logger2.action.TextWriteAction action = new com.didi.sdk.logging.logger2.action.TextWriteAction();
        action.setLevel(level);
        action.log = log;
        action.setMmapId(mmapId);
        action.setBuffer(fileName);

        addWriteAction(action);
    }

    /**
     * Time, pid, tid and the shortened thread name are captured here, on the caller's thread,
     * because the action is written later on the write thread.
     */
    public void writeLogWithArgs(String log, String mmapId, Level level, String fileName, Object[] args) {
        if (TextUtils.isEmpty(log)) {
            return;
        }

        com.didi.sdk.logging.logger2.action.FormatWriteAction action = new com.didi.sdk.logging.logger2.action.FormatWriteAction();
        action.setLevel(level);
        action.log = log;
        action.time = System.currentTimeMillis();
        action.setMmapId(mmapId);
        action.setBuffer(fileName);
        action.pid = android.os.Process.myPid();
        action.tid = android.os.Process.myTid();
        action.tnm = logutil.NameUtils.abbreviate(Thread.currentThread().getName(), 20, 4);
        action.args = args;

        addWriteAction(action);
    }

    /**
     * Raw bytes go to the named buffer with no level or mmap id.
     */
    public void writeBytes(byte[] bytes, String fileName) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        com.didi.sdk.logging.logger2.action.BytesWriteAction action = new com.didi.sdk.logging.logger2.action.BytesWriteAction();
        action.bytes = bytes;
        action.buffer = fileName;

        addWriteAction(action);
    }

    public void writeMap(Map<?, ?> map, String mmapId, Level level, String fileName) {
        if (map == null || map.isEmpty()) {
            return;
        }

        com.didi.sdk.logging.logger2.action.MapWriteAction action = new com.didi.sdk.logging.logger2.action.MapWriteAction();
        action.setLevel(level);
        action.map = map;
        action.setMmapId(mmapId);
        action.setBuffer(fileName);

        addWriteAction(action);
    }

    /**
     * An action is dropped, without notice, if it is null or the queue already holds maxCacheSize
     * items. The queue is filled even when no write thread exists.
     */
    public final void addWriteAction(LoggerAction action) {
        logutil.InternalLog.debug("addWriteAction mCacheLogQueue.size(): " + cacheLogQueue.size());
        if (action == null || cacheLogQueue.size() >= maxCacheSize) {
            return;
        }
        cacheLogQueue.add(action);

        if (writeThread != null) {
            writeThread.wakeUp();
        }
    }

    /**
     * Flush actions skip the maxCacheSize limit. They are queued only when the switch is on and
     * the logging context allows flushing.
     */
    public void addFlushAction() {
        if (mmapSwitch && com.didi.sdk.logging.LoggingContext.isFlushAllowed()) {
            com.didi.sdk.logging.logger2.action.FlushWriteAction flushAction = new com.didi.sdk.logging.logger2.action.FlushWriteAction();
            cacheLogQueue.add(flushAction);
            if (writeThread != null) {
                writeThread.wakeUp();
            }
        }
    }

    /**
     * Deletes each entry directly under the log directory; results are ignored and subdirectories
     * are not descended into.
     */
    public void clearLogFiles() {
        File dir = getLogDir();
        if (!dir.exists()) {

            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Returns null when the directory is missing or cannot be listed; otherwise it maps the
     * directory path, a slash and the file name to the file length in bytes.
     */
    public Map<String, Long> getLogFileSizes() {
        Map<String, Long> map = null;
        File dir = getLogDir();
        if (!dir.exists()) {
            return null;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        map = new HashMap<String, Long>();
        for (File file : files) {
            try {
                map.put(dir.getPath() + "/" + file.getName(), file.length());
            } catch (NumberFormatException e) {
            }
        }
        return map;
    }

    /**
     * The codes -4010, -2010 and -1010 are neither tracked nor logged.
     */
    public static void onLogWriteStatus(String fileName, final int code) {
        // these status codes are not reported
        if (code == -4010 || code == -2010 || code == -1010) {
            return;
        }
        logutil.LogTracker.trackWriteStatus(code, fileName);
        logutil.InternalLog.debug("onListenerLogWriteStatus： cmd: " + fileName + " code: " + code);
    }

    public static void syncFromApollo(MmapLogManager mmapManager) {
        mmapManager.syncMmapApolloState();
    }
}
