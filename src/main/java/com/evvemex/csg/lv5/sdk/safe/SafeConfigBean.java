/*
 * Plain fields; enabled stays false and version null until they are set.
 */
package com.evvemex.csg.lv5.sdk.safe;

/** The safe-mode settings decoded from the server's data. */
public class SafeConfigBean {
    public boolean enabled;
    public String version;
}
