/*
 * Buffers SharedPreferences writes and flushes them on a background HandlerThread. The queue
 * methods store each value in pendingValues, a map supplied through setPendingValues, and record
 * its type code in pendingTypes. Any message sent to the handler runs applyPending, which copies
 * every pending key into the editor by type and then calls apply. setEditor and setPendingValues
 * must be called before queueing or flushing, because editor and pendingValues start null.
 */
package uu;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BatchEditor {
    public static BatchEditor instance;

    public SharedPreferences.Editor editor;

    /**
     * Type codes are stored in pendingTypes and switched on in putValue. TYPE_OTHER has no case
     * there, so a key with that code is written nothing.
     */
    public static final int TYPE_INT = 0;
    public static final int TYPE_LONG = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_OTHER = 5;

    /**
     * Maps each key to the type code of a write that has not been flushed yet. A key being present
     * here is what marks it as pending.
     */
    public ConcurrentHashMap<String, Integer> pendingTypes = new ConcurrentHashMap<>();

    /**
     * Flushing never clears this map, so flushed values stay available to whoever else holds it.
     */
    public ConcurrentHashMap<String, Object> pendingValues;

    public Handler handler;

    public interface OnCommitListener {
        void onCommit();
    }

    public static void commitPending(BatchEditor batchEditor) {
        batchEditor.applyPending();
    }

    /**
     * Double-checked creation: the unlocked read returns an existing instance quickly, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static BatchEditor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (BatchEditor.class) {
            if (instance == null) {
                instance = new BatchEditor();
            }
        }
        return instance;
    }

    /**
     * Values round-trip through text: a queued Integer 42 becomes "42" and is parsed back to 42.
     * Text that does not parse throws NumberFormatException. The boolean case yields false for
     * anything except "true", ignoring case.
     */
    public final void putValue(String key, Object value, int type) {
        switch (type) {
            case TYPE_INT:
                editor.putInt(key, Integer.parseInt(String.valueOf(value)));
                break;
            case TYPE_LONG:
                editor.putLong(key, Long.parseLong(String.valueOf(value)));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
                break;
            case TYPE_STRING:
                editor.putString(key, String.valueOf(value));
                break;
            case TYPE_BOOLEAN:
                editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
                break;
        }
    }

    public final void applyPending() {
        // Each type is removed before its value is read, so a value queued meanwhile keeps its type
        // for the next flush; the value stays in the shared cache for later reads.
        Set<String> keys = ((AbstractMap<String, Integer>) pendingTypes).keySet();
        // Iterating a ConcurrentHashMap key set never throws ConcurrentModificationException, and
        // keys added during the loop may or may not be seen.
        for (String key : keys) {
            Integer type = pendingTypes.remove(key);
            Object value = pendingValues.get(key);
            putValue(key, value, type);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        editor.apply();
    }

    public BatchEditor() {
        // The thread must be started before getLooper, which otherwise returns null.
        HandlerThread handlerThread = new HandlerThread(BatchEditor.class.getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every message flushes the queue, whatever it carries. A listener, if one is
                // attached, then runs on this background thread after the apply.
                BatchEditor.commitPending(BatchEditor.this);
                if (msg.obj == null) {
                    return;
                }
                OnCommitListener onCommitListener = (OnCommitListener) msg.obj;
                onCommitListener.onCommit();
            }
        };
    }


    /**
     * This wipes the preferences file on apply, but leaves the pending maps alone, so the next
     * flush writes the queued keys again.
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }

    public void scheduleIfNeeded() {
        // The threshold counts pending keys: four queued keys send nothing, and a fifth followed
        // by this call sends a flush. The queue methods never call this themselves.
        if (pendingTypes.size() >= 5) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The value is stored before the type, because applyPending finds a key through its type and
     * then reads the value.
     */
    public void queueInt(String key, int value) {
        pendingValues.put(key, value);
        pendingTypes.put(key, TYPE_INT);
    }

    /**
     * Passing null still flushes; the listener is simply skipped.
     */
    public void commitAsync(OnCommitListener onCommitListener) {
        handler.sendMessage(Message.obtain(handler, 0, onCommitListener));
    }

    /**
     * Writes synchronously only what is already in the editor; queued values are not copied in
     * first.
     */
    public void commit() {
        editor.commit();
    }

    /**
     * Bypasses the queue and the shared map, takes effect at the editor's next apply or commit,
     * and does nothing while no editor is set.
     */
    public void putString(String key, String value) {
        if (editor == null) {
            return;
        }
        editor.putString(key, value);
    }

    public void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    /**
     * ConcurrentHashMap rejects null values, so null is queued as an empty string.
     */
    public void queueString(String key, String value) {
        if (value == null) {
            value = "";
        }
        pendingValues.put(key, value);
        pendingTypes.put(key, TYPE_STRING);
    }

    public void queueBoolean(String key, boolean value) {
        pendingValues.put(key, value);
        pendingTypes.put(key, TYPE_BOOLEAN);
    }

    public void putInt(String key, int value) {
        if (editor == null) {
            return;
        }
        editor.putInt(key, value);
    }

    public void queueLong(String key, long value) {
        pendingValues.put(key, value);
        pendingTypes.put(key, TYPE_LONG);
    }

    public void queueFloat(String key, float value) {
        pendingValues.put(key, value);
        pendingTypes.put(key, TYPE_FLOAT);
    }

    /**
     * The map is shared with readers, so queued values can be read before they are flushed.
     */
    public void setPendingValues(ConcurrentHashMap<String, Object> valuesHashMap) {
        pendingValues = valuesHashMap;
    }
}
