/*
 * Holds one parsed toggle: fromJson reads a server entry into a name, an on flag and an
 * Experiment, and the experiment converts each parameter to the type of the caller's default. Both
 * constructors replace null with empty, so getExperiment never returns null and getParam always
 * has a JSON object to read.
 */
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * A toggle as held by {@link Apollo}.
 */
final class Toggle implements IToggle {
    /**
     * Package-visible, so Apollo can key its map by it.
     */
    final String name;
    private final boolean allow;
    private final Experiment experiment;

    Toggle(String name, boolean allow, Experiment experiment) {
        this.name = name;
        this.allow = allow;
        this.experiment = experiment == null ? new Experiment("", new JSONObject()) : experiment;
    }

    @Override
    public boolean allow() {
        return allow;
    }

    @Override
    public boolean isAllow() {
        return allow;
    }

    @Override
    public IExperiment getExperiment() {
        return experiment;
    }

    @Override
    public IExperiment getConfig() {
        return experiment;
    }

    static Toggle fromJson(JSONObject o) {
        // A missing or non-object experiment leaves the toggle with an empty one.
        JSONObject exp = o.optJSONObject("experiment");
        Experiment experiment = exp == null ? null
                : new Experiment(exp.optString("name", ""), exp.optJSONObject("params"));
        Object allow = o.opt("allow");
        // allow may be a JSON boolean or any value optInt reads as 1; 0, 2 or a missing field mean
        // off.
        boolean on = allow instanceof Boolean ? (Boolean) allow : o.optInt("allow", 0) == 1;
        return new Toggle(o.optString("name"), on, experiment);
    }

    static final class Experiment implements IExperiment {
        private final String name;
        private final JSONObject params;

        Experiment(String name, JSONObject params) {
            this.name = name;
            this.params = params == null ? new JSONObject() : params;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getParam(String key, T defaultValue) {
            // A null key, a missing key or a JSON null all give the default.
            if (key == null || !params.has(key) || params.isNull(key)) {
                return defaultValue;
            }
            Object v = params.opt(key);
            // A null default gives no type to convert to, so the raw JSON value is returned as is.
            if (defaultValue == null) {
                return (T) v;
            }
            try {
                if (defaultValue instanceof String) {
                    return (T) String.valueOf(v);
                }
                if (defaultValue instanceof Integer) {
                    // Numbers are narrowed and text is parsed: 3.9 gives 3, " 42 " gives 42, and
                    // "abc" throws and falls to the default.
                    return (T) Integer.valueOf(v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString().trim()));
                }
                if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim()));
                }
                if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(v instanceof Number ? ((Number) v).floatValue() : Float.parseFloat(v.toString().trim()));
                }
                if (defaultValue instanceof Double) {
                    return (T) Double.valueOf(v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString().trim()));
                }
                if (defaultValue instanceof Boolean) {
                    if (v instanceof Boolean) {
                        return (T) v;
                    }
                    String s = v.toString().trim();
                    // Text counts as true only for "true" in any case or "1"; "yes" gives false,
                    // not the default.
                    return (T) Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s));
                }
                // Other kinds, such as a JSONObject default, take the value only when it is of
                // that class.
                if (defaultValue.getClass().isInstance(v)) {
                    return (T) v;
                }
            } catch (NumberFormatException ignore) {
            }
            return defaultValue;
        }

        @Override
        public int getInt(String key, int defaultValue) {
            // The int default is boxed to Integer, so the Integer branch converts the value, and
            // the result is unboxed.
            return getParam(key, defaultValue);
        }

        @Override
        public JSONObject toJsonObject() {
            // Same shape that fromJson reads for an experiment.
            JSONObject o = new JSONObject();
            try {
                o.put("name", name);
                o.put("params", params);
            } catch (Exception ignore) {
            }
            return o;
        }
    }
}
