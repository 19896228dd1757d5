/*
 * Stand-in for the tracking model of the vendor's cross-platform engine SDK (outside code): the
 * steps of an engine's life that are tracked.
 */
package com.didi.crossplatform.track.model;

public class EngineItem {
    public enum CommonIndicator {
        DOWNLOAD, UNZIP, LOAD, INSTALL;

        /** Name of the step as it appears in events. */
        public String getName() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}
