// Stand-in for the push gateway client SDK (com.didi.sdk.push.manager): the channels a push can come by.
package com.didi.sdk.push.manager;

public enum DPushType {
    /** Every push, whatever channel it came by. */
    EXTERNAL_PUSH("external_push");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
