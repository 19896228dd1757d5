/*
 * Storage implementation with three homes for data. Primitives and strings go in the
 * SharedPreferences file named after the store, and a Parcelable goes in the same file as Base64
 * text of its marshalled parcel. Any other object goes in an in-memory map that is shared
 * process-wide per name. Two instances with the same name therefore share both the file and the
 * object map, so clear, remove and contains see what either one stored. Each set method calls the
 * matching put and returns this for chaining.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.didi.sdk.tools.utils.ktx.AppContextKt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named store in the SharedPreferences file of that name. A Parcelable is kept as its parcel (Base64); any other
 * object is kept in memory for the process's life, per store name.
 */
final class PreferenceStorage implements StorageService.Storage {
    /**
     * Static, so objects outlive the instance: a new store under the same name sees objects put
     * through an earlier one, until they are removed or the process ends.
     */
    private static final Map<String, Map<String, Object>> OBJECTS = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;
    private final Map<String, Object> objects;

    PreferenceStorage(String name) {
        // Opened once per instance; the platform hands back the same SharedPreferences object for
        // the same name.
        prefs = AppContextKt.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        // computeIfAbsent creates the per-name map only once, even when two threads construct the
        // same name at the same time.
        objects = OBJECTS.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
    }

    @Override
    public void clear() {
        // Both stores are cleared, so afterwards getObject and every primitive getter return their
        // defaults.
        prefs.edit().clear().apply();
        objects.clear();
    }

    @Override
    public boolean contains(String key) {
        // True if the key is in either the file or the object map.
        return prefs.contains(key) || objects.containsKey(key);
    }

    @Override
    public String getString(String key, String def) {
        // The typed getters read only the file; a value stored with putObject is visible only
        // through getObject.
        return prefs.getString(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    @Override
    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    @Override
    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    @Override
    public Parcelable getParcelable(String key, Parcelable def) {
        // A Parcelable is stored as a String under its key; if the key holds another type,
        // getString throws ClassCastException.
        String data = prefs.getString(key, null);
        if (data == null) {
            return def;
        }
        // NO_WRAP matches putParcelable, which encodes without line breaks.
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // reading.
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            // The Parcelable's class has to be loadable through this class's loader.
            Parcelable value = parcel.readParcelable(getClass().getClassLoader());
            // A null read, for example after a null was stored, falls back to def.
            return value != null ? value : def;
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading throws.
            parcel.recycle();
        }
    }

    @Override
    public Object getObject(String key, Object def) {
        Object value = objects.get(key);
        return value != null ? value : def;
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void putParcelable(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable records the class name ahead of the data, so readParcelable can
            // recreate the type; flags 0 asks for no special handling.
            parcel.writeParcelable(value, 0);
            putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void putObject(String key, Object value) {
        // A null value removes the key, because ConcurrentHashMap cannot store null.
        if (value == null) {
            objects.remove(key);
        } else {
            objects.put(key, value);
        }
    }

    @Override
    public void remove(String key) {
        // The key is removed from both stores, since it may sit in either.
        prefs.edit().remove(key).apply();
        objects.remove(key);
    }

    @Override
    public StorageService.Storage setBoolean(String key, boolean value) {
        // Chaining form, as in storage.setInt("a", 1).setBoolean("b", true), with the same writes
        // as the put methods.
        putBoolean(key, value);
        return this;
    }

    @Override
    public StorageService.Storage setString(String key, String value) {
        putString(key, value);
        return this;
    }

    @Override
    public StorageService.Storage setInt(String key, int value) {
        putInt(key, value);
        return this;
    }

    @Override
    public StorageService.Storage setLong(String key, long value) {
        putLong(key, value);
        return this;
    }

    @Override
    public StorageService.Storage setFloat(String key, float value) {
        putFloat(key, value);
        return this;
    }

    @Override
    public StorageService.Storage setParcelable(String key, Parcelable value) {
        putParcelable(key, value);
        return this;
    }

    @Override
    public StorageService.Storage setObject(String key, Object value) {
        putObject(key, value);
        return this;
    }
}
