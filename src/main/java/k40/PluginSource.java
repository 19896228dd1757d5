package k40;

import java.util.List;

/**
 * Plugin source.
 */
public interface PluginSource {

    /**
     * Get plugin info.
     */
    List<PluginInfo> getPlugins();

    /**
     * Class contain info of plugin.
     */
    class PluginInfo {

        /**
         * Both fields are public, mutable and may be null.
         */
        public String packageName;

        public String version;
    }
}
