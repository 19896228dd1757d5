/*
 * Holds four load flags that can be set directly, through the static setters or through the nested
 * builder. By default memory, disk and network are allowed and reload is not forced. The builder
 * creates one instance up front and each builder method changes it in place. As a result, build
 * returns that same object every time, and later builder calls still change an instance that was
 * already built.
 */
package yb;

/**
 * Load flags, built through {@link Builder}.
 */
@Deprecated
public class LoadOptions {
    public boolean forceReload = false;
    public boolean useMemory = true;
    public boolean useDisk = true;
    public boolean allowNetwork = true;

    /**
     * Leaves every flag at its field default.
     */
    public LoadOptions() {

    }

    public boolean isForceReload() {
        return forceReload;
    }

    public boolean isAllowNetwork() {
        return allowNetwork;
    }

    public boolean isUseDisk() {
        return useDisk;
    }

    public boolean isUseMemory() {
        return useMemory;
    }

    public static class Builder {

        public LoadOptions settings;

        public Builder() {
            settings = new LoadOptions();
        }

        public Builder useMemory(boolean value) {
            setUseMemory(settings, value);
            return this;
        }

        public Builder useDisk(boolean value) {
            setUseDisk(settings, value);
            return this;
        }

        public Builder forceReload(boolean value) {
            setForceReload(settings, value);
            return this;
        }

        public Builder allowNetwork(boolean value) {
            setAllowNetwork(settings, value);
            return this;
        }

        public LoadOptions build() {
            return settings;
        }
    }

    /**
     * Each static setter stores the value and returns it as the result of the assignment
     * expression, for example setUseDisk(s, false) returns false.
     */
    public static boolean setAllowNetwork(LoadOptions s, boolean value) {
        return s.allowNetwork = value;
    }

    public static boolean setForceReload(LoadOptions s, boolean value) {
        return s.forceReload = value;
    }

    public static boolean setUseDisk(LoadOptions s, boolean value) {
        return s.useDisk = value;
    }


    public static boolean setUseMemory(LoadOptions s, boolean value) {
        return s.useMemory = value;
    }

}
