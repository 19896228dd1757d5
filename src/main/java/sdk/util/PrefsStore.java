/*
 * Stores typed key-value pairs in an Android SharedPreferences file whose name is the package name
 * plus a suffix. Each put method takes the instance lock, stages the value on the instance's one
 * editor and commits it. Each async variant runs that same put on the caller's thread when
 * SdkSwitches.SWITCH_SAVED_STATE_SYNC is set, and otherwise on a worker thread that is tagged
 * first. Getters read the instance's file and fall back to fixed defaults. remove shares the lock
 * and editor with the put methods.
 */
package sdk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.didi.sdk.the_one_executors.TheOneExecutors;
import com.didichuxing.mas.sdk.quality.report.collector.PackageCollector;

import config.SdkSwitches;
import task.BackgroundTask;
import task.ThreadTagger;
import wrapper.RunnableWrapper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The static prefs and editor point at the file of the newest constructor call, while each
 * instance reads and writes its own file.
 */
public class PrefsStore {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    /**
     * Opened once in the constructor, and every getter reads this file rather than the static
     * prefs.
     */
    private final SharedPreferences instancePrefs;
    /**
     * One editor serves all put methods and remove, so holding the lock across each staged change
     * and its commit keeps another thread's change from landing between them.
     */
    private final SharedPreferences.Editor instanceEditor;
    /**
     * The lock is per instance, as is the editor used by the put methods.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * The default suffix makes the file name the package name followed by "_mas_sdk".
     */
    public PrefsStore(Context context) {
        this(context, "_mas_sdk");
    }

    public PrefsStore(Context context, String suffix) {
        // For a package name "a.b" and suffix "_x", the file is "a.b_x". MODE_PRIVATE keeps the
        // file to this app.
        instancePrefs = context.getSharedPreferences(PackageCollector.getPackageName() + suffix, Context.MODE_PRIVATE);
        instanceEditor = instancePrefs.edit();
        // Assigning the statics last leaves them pointing at this instance's file once
        // construction finishes.
        prefs = instancePrefs;
        editor = instanceEditor;
    }

    /**
     * commit writes synchronously and returns a success flag, which is ignored here.
     */
    public void putString(String key, String value) {
        lock.lock();
        try {
            instanceEditor.putString(key, value);
            instanceEditor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putStringAsync(final String key, final String value) {
        // With the switch on, the value is stored before this method returns. Otherwise the write
        // happens later, so an immediate getString can still return the old value.
        if (SdkSwitches.SWITCH_SAVED_STATE_SYNC) {
            putString(key, value);
            return;
        }
        TheOneExecutors.executeIOJob(new RunnableWrapper(new Runnable() {
            @Override
            public void run() {
                // The tag is the anonymous runnable's class name, which labels the worker thread
                // while it writes.
                ThreadTagger.tag(Thread.currentThread(),this.getClass().getName());
                {
                    putString(key, value);
                }
            }
        }));
    }

    public String getString(String key) {
        // A missing key and a stored empty string both give "".
        return instancePrefs.getString(key, "");
    }

    public void putLong(String key, long value) {
        lock.lock();
        try {
            instanceEditor.putLong(key, value);
            instanceEditor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putLongAsync(final String key, final long value) {
        if (SdkSwitches.SWITCH_SAVED_STATE_SYNC) {
            putLong(key, value);
            return;
        }

        TheOneExecutors.executeIOJob(new RunnableWrapper(new Runnable() {
            @Override
            public void run() {
                ThreadTagger.tag(Thread.currentThread(),this.getClass().getName());
                {
                    putLong(key, value);
                }
            }
        }));
    }

    public long getLong(String key) {
        // A missing key gives 0, the same as a stored 0.
        return instancePrefs.getLong(key, 0);
    }

    public void putInt(String key, int n) {
        lock.lock();
        try {
            instanceEditor.putInt(key, n);
            instanceEditor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putIntAsync(final String key, final int value) {
        if (SdkSwitches.SWITCH_SAVED_STATE_SYNC) {
            putInt(key, value);
            return;
        }
        // Unlike the string and long variants, this write goes through BackgroundTask.execute
        // rather than executeIOJob, but the instance lock still orders it against the other
        // writes.
        new BackgroundTask() {
            @Override
            public void run() {
                ThreadTagger.tag(Thread.currentThread(),this.getClass().getName());
                {
                    putInt(key, value);
                }
            }
        }.execute();
    }

    public int getInt(String key) {
        // A missing key gives 0.
        return instancePrefs.getInt(key, 0);
    }

    public void putFloat(String key, float n) {
        lock.lock();
        try {
            instanceEditor.putFloat(key, n);
            instanceEditor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putFloatAsync(final String key, final float value) {
        if (SdkSwitches.SWITCH_SAVED_STATE_SYNC) {
            putFloat(key, value);
            return;
        }
        new BackgroundTask() {
            @Override
            public void run() {
                ThreadTagger.tag(Thread.currentThread(),this.getClass().getName());
                {
                    putFloat(key, value);
                }
            }
        }.execute();
    }

    public float getFloat(String key) {
        // A missing key gives 0.0f.
        return instancePrefs.getFloat(key, 0);
    }

    public void putBoolean(String key, boolean n) {
        lock.lock();
        try {
            instanceEditor.putBoolean(key, n);
            instanceEditor.commit();
        } finally {
            lock.unlock();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putBooleanAsync(final String key, final boolean value) {
        if (SdkSwitches.SWITCH_SAVED_STATE_SYNC) {
            putBoolean(key, value);
            return;
        }

        new BackgroundTask() {
            @Override
            public void run() {
                ThreadTagger.tag(Thread.currentThread(),this.getClass().getName());
                {
                    putBoolean(key, value);
                }
            }
        }.execute();
    }

    public boolean getBoolean(String key) {
        // A missing key gives false, the same as a stored false.
        return instancePrefs.getBoolean(key, false);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void remove(String key) {
        // The lock is held only while the removal is staged and scheduled.
        lock.lock();
        try {
            instanceEditor.remove(key);
            // apply is asynchronous, unlike the commit used by the put methods. A remove followed
            // by a commit is still ordered within the instance's editor.
            instanceEditor.apply();
        } finally {
            lock.unlock();
        }
    }

}
