// Stand-in for the remote toggle (A/B configuration) SDK and its server, which cannot be reached
// here: toggles live in memory, and a toggle nobody has set is off with an empty experiment, so
// callers take their default paths.
package com.didichuxing.apollo.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Apollo {
    private static final Map<String, IToggle> TOGGLES = new ConcurrentHashMap<>();

    public static IToggle getToggle(String name) {
        IToggle t = TOGGLES.get(name);
        return t != null ? t : new MemoryToggle(name, false, new ConcurrentHashMap<>());
    }

    /** Puts a toggle with the given state and parameters into the in-memory store. */
    public static void setToggle(String name, boolean allow, Map<String, Object> params) {
        TOGGLES.put(name, new MemoryToggle(name, allow, new ConcurrentHashMap<>(params)));
    }

    static final class MemoryToggle implements IToggle {
        private final String name;
        private final boolean allow;
        private final Map<String, Object> params;

        MemoryToggle(String name, boolean allow, Map<String, Object> params) {
            this.name = name;
            this.allow = allow;
            this.params = params;
        }

        @Override
        public boolean allow() {
            return allow;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public IExperiment getExperiment() {
            return new IExperiment() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> T getParam(String key, T defaultValue) {
                    Object v = params.get(key);
                    if (v == null || defaultValue != null && !defaultValue.getClass().isInstance(v)) {
                        return defaultValue;
                    }
                    return (T) v;
                }
            };
        }
    }
}
