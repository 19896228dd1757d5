/*
 * A request body built from the server's listen mode answer plus the driver's on/off choice;
 * listen_id keeps its JSON name through SerializedName.
 */
package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.google.gson.annotations.SerializedName;

/** The listen mode the driver sets: the mode of the server's answer, and whether listening is on. */
public final class ListenModeBody {
    @SerializedName("listen_id")
    public String listenId;
    public String mode;
    public int enabled;

    /**
     * Without a response or its data, listenId and mode stay null and only enabled is set.
     */
    public static ListenModeBody create(ListenModeResponse response, boolean enabled) {
        ListenModeBody body = new ListenModeBody();
        if (response != null && response.data != null) {
            body.listenId = response.data.listenId;
            body.mode = response.data.mode;
        }
        // enabled goes out as a number: true becomes 1, false becomes 0.
        body.enabled = enabled ? 1 : 0;
        return body;
    }
}
