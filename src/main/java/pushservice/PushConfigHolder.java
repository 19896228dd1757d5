/*
 * Plain holder of the push section of the server config, walked as content, pushConfig,
 * pushParams, params. Fields are public and unchecked, so a reader must test each level for null,
 * and enabled is false unless set.
 */
package pushservice;

import java.util.Map;

/** The push part's server config: the texts of the link-state notice and the push parameters. */
public class PushConfigHolder {
    public Content content;

    public static class Content {
        public PushConfig pushConfig;
    }

    public static class PushConfig {
        public String connectedText;
        public String connectingText;
        public String offlineText;
        public boolean enabled;
        public PushParams pushParams;

        public boolean isEnabled() {
            return enabled;
        }

        public PushParams getPushParams() {
            return pushParams;
        }
    }

    public static class PushParams {
        public Map<String, Object> params;

        public Map<String, Object> getParams() {
            return params;
        }
    }
}
