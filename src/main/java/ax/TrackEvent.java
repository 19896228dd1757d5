package ax;

import java.util.HashMap;
import java.util.Map;

/** An event of the speech SDK: its name and values. */
public class TrackEvent {
    public final String name;
    public final Map<String, Object> params;

    /**
     * Package-private, so events are built through Builder.
     */
    TrackEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    public static class Builder {
        private String name;
        private final Map<String, Object> params = new HashMap<>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /**
         * The event holds the builder's own map, so a put after build also shows in that event;
         * the name is null if setName was never called.
         */
        public TrackEvent build() {
            return new TrackEvent(name, params);
        }
    }
}
