package destination;

import android.content.Context;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

/** What a destination pin works with: its map, the caller and user, the trip's start and end. */
public class DestinationRequest {
    public Context context;
    public Map map;
    public int productId;
    public String accKey;
    public String mode;
    public String callerId;
    public String uid;
    public String token;
    public RpcPoi startPoi;
    public RpcPoi endPoi;
    public int accessKeyId;
    public boolean enabled;

    public static class Builder {
        private final DestinationRequest request = new DestinationRequest();

        public Builder(Context context, Map map, int productId, String accKey, String mode) {
            request.context = context;
            request.map = map;
            request.productId = productId;
            request.accKey = accKey;
            request.mode = mode;
        }

        public Builder setCallerId(String callerId) {
            request.callerId = callerId;
            return this;
        }

        public Builder setUid(String uid) {
            request.uid = uid;
            return this;
        }

        public Builder setToken(String token) {
            request.token = token;
            return this;
        }

        public Builder setStartPoi(RpcPoi poi) {
            request.startPoi = poi;
            return this;
        }

        public Builder setEndPoi(RpcPoi poi) {
            request.endPoi = poi;
            return this;
        }

        public Builder setAccessKeyId(int accessKeyId) {
            request.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            request.enabled = enabled;
            return this;
        }

        public DestinationRequest build() {
            return request;
        }
    }
}
