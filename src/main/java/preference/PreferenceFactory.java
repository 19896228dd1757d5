/*
 * Hands out PreferenceStore instances cached by name, each wrapping the private SharedPreferences
 * file of that name. Plain values go through SharedPreferences, while objects and parcelables live
 * only in the store's in-memory map. Every write, removal or clear notifies the store's listeners
 * synchronously on the calling thread, after the change is made. Because the cache returns the
 * same instance for a name, all callers of that name share its listeners and in-memory objects.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.peltelin.driver.app.HHDriverApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Opens named stores backed by the app's private shared preferences, one instance a name. */
public final class PreferenceFactory {

    /**
     * Process-wide cache; computeIfAbsent makes exactly one store per name, even when several
     * threads ask at once.
     */
    private static final Map<String, PreferenceStore> STORES = new ConcurrentHashMap<>();

    private PreferenceFactory() {
    }

    public static PreferenceStore create(String name) {
        // Later calls for the same name return the cached store without touching the application
        // again.
        return STORES.computeIfAbsent(name, n -> new SharedPreferenceStore(
                HHDriverApplication.getInstance().getSharedPreferences(n, Context.MODE_PRIVATE)));
    }

    static final class SharedPreferenceStore implements PreferenceStore {
        private final SharedPreferences prefs;
        /**
         * Holds only objects and parcelables; this map is never written to disk, so its entries
         * are gone when the process ends.
         */
        private final Map<String, Object> objects = new ConcurrentHashMap<>();
        /**
         * Copy-on-write, so a listener may register another listener while being notified.
         */
        private final CopyOnWriteArrayList<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

        SharedPreferenceStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /**
         * Runs on the caller's thread after the change. Listeners see the new value because apply
         * updates the in-memory copy at once.
         */
        private void changed(String key) {
            for (OnChangeListener listener : listeners) {
                listener.onChanged(this, key);
            }
        }

        @Override
        public void clear() {
            prefs.edit().clear().apply();
            objects.clear();
            // A null key tells listeners that everything was cleared.
            changed(null);
        }

        @Override
        public boolean contains(String key) {
            // True if the key is in either place, so a key set only with setObject also counts.
            return prefs.contains(key) || objects.containsKey(key);
        }

        @Override
        public void remove(String key) {
            prefs.edit().remove(key).apply();
            objects.remove(key);
            changed(key);
        }

        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            // The primitive getters read only SharedPreferences, so a key stored with setObject
            // returns the default here.
            return prefs.getBoolean(key, defaultValue);
        }

        @Override
        public float getFloat(String key, float defaultValue) {
            return prefs.getFloat(key, defaultValue);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return prefs.getInt(key, defaultValue);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return prefs.getLong(key, defaultValue);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }

        @Override
        public Object getObject(String key, Object defaultObj) {
            // ConcurrentHashMap holds no null values, so a null here means the key is absent and
            // the default is returned.
            Object value = objects.get(key);
            return value != null ? value : defaultObj;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Parcelable> T getParcelable(String key, T defValue) {
            Object value = objects.get(key);
            // A non-Parcelable object under the key gives the default; any Parcelable is returned
            // as T without further checks.
            return value instanceof Parcelable ? (T) value : defValue;
        }

        @Override
        public void putBoolean(String key, boolean value) {
            // Each put form only forwards to its set form, so it also notifies listeners.
            setBoolean(key, value);
        }

        @Override
        public void putFloat(String key, float value) {
            setFloat(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            setInt(key, value);
        }

        @Override
        public void putLong(String key, long value) {
            setLong(key, value);
        }

        @Override
        public void putString(String key, String value) {
            setString(key, value);
        }

        @Override
        public void putObject(String key, Object value) {
            setObject(key, value);
        }

        @Override
        public <T extends Parcelable> void putParcelable(String key, T value) {
            setParcelable(key, value);
        }

        @Override
        public PreferenceStore setBoolean(String key, boolean value) {
            // apply writes to disk in the background, and reads made right after already see the
            // new value.
            prefs.edit().putBoolean(key, value).apply();
            changed(key);
            return this;
        }

        @Override
        public PreferenceStore setFloat(String key, float value) {
            prefs.edit().putFloat(key, value).apply();
            changed(key);
            return this;
        }

        @Override
        public PreferenceStore setInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
            changed(key);
            return this;
        }

        @Override
        public PreferenceStore setLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
            changed(key);
            return this;
        }

        @Override
        public PreferenceStore setString(String key, String value) {
            prefs.edit().putString(key, value).apply();
            changed(key);
            return this;
        }

        @Override
        public PreferenceStore setObject(String key, Object value) {
            // A null value removes the key, and listeners are still told of the change.
            if (value == null) {
                objects.remove(key);
            } else {
                objects.put(key, value);
            }
            changed(key);
            return this;
        }

        @Override
        public <T extends Parcelable> PreferenceStore setParcelable(String key, T value) {
            // Parcelables share the object map, so getObject finds them too.
            return setObject(key, value);
        }

        @Override
        public void registerOnChangeListener(OnChangeListener listener) {
            // A listener that is already registered is not added a second time.
            listeners.addIfAbsent(listener);
        }
    }
}
