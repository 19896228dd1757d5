/*
 * The listen mode query's reply: BaseNetResponse's status fields plus a data block with the listen
 * and session ids, the mode string and the dispatch order group.
 */
package com.didi.sdk.business.core.modesettings.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/** The server's listen mode: its ids, the mode and the dispatch order settings. */
public class ListenModeResponse extends BaseNetResponse {
    /**
     * ListenModeManagerImpl treats a reply whose data is null as a failed query.
     */
    public Data data;

    public static class Data {
        @SerializedName("listen_id")
        public String listenId;
        @SerializedName("session_id")
        public String sessionId;
        public String mode;
        @SerializedName("dispatch_order")
        public DispatchOrder dispatchOrder;
    }
}
