/*
 * Ensures STORE_NAME is among the keys known to ConfigManager, then returns the KeyValueStore. It
 * copies the current config's keys, if a config exists. Only when STORE_NAME is missing does it
 * register a new ConfigSource listing those keys plus STORE_NAME.
 */
package se0;

import android.content.Context;

import com.sdk.poibase.store.KeyValueStore;

import java.util.ArrayList;
import java.util.Collections;

import ym.ConfigManager;
import ym.ConfigSource;

public class AddressStoreProvider {
    public static final String STORE_NAME = "didimap_address";

    public static KeyValueStore getStore(Context context) {
        ConfigSource configSource = ConfigManager.getInstance().getConfig();
        final ArrayList<String> keys = new ArrayList<>();
        if (configSource != null) {
            Collections.addAll(keys, ConfigManager.getInstance().getConfig().getKeys());
        }
        if (!keys.contains(STORE_NAME)) {
            keys.add(STORE_NAME);
            // The anonymous source captures this list, so it reports the keys as they stood at
            // this call.
            ConfigSource tempSource = new ConfigSource() {
                @Override
                public String[] getKeys() {
                    return keys.toArray(new String[keys.size()]);
                }
            };
            ConfigManager.getInstance().registerConfig(tempSource);
        }
        return KeyValueStore.getInstance(context);
    }
}
