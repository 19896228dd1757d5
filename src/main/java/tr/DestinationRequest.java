/*
 * Carries the inputs for a destination lookup on a map page: context and map, city, region and
 * recommend tag, origin, destination and via POIs, channel, session, device and locale, plus
 * caller, user, token and an enabled flag. Requests are normally made through Builder. Its
 * constructor takes five core values and its chained calls fill in the rest. build() hands these
 * to the long constructor, then copies the four fields that constructor does not accept. All
 * fields stay public and mutable after building, and the getters simply return them.
 */
package tr;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

public class DestinationRequest {

    public String requestId;
    public Context context;
    public Map map;
    public String cityName;
    public int recommendTag;
    public String cityCode;
    public RpcPoi originPoi;
    public RpcPoi destinationPoi;
    public String channel;
    public String deviceId;
    public String sessionId;
    public String locale;
    public String regionName;
    public String tag;
    public RpcPoi viaPoi;
    public boolean offlineMode;
    public int accessKeyId;
    public boolean includeDetail;
    /** Who asks (the page's caller), the signed-in user, and whether the pin starts enabled. */
    public String callerId;
    public String uid;
    public String token;
    public boolean enabled;

    /**
     * Parameters follow a different order from the field declarations, for example regionName and
     * offlineMode come right after cityCode, so callers must match this order. Adjacent String
     * parameters such as sessionId, locale and deviceId would swap silently if passed out of
     * order. callerId, uid, token and enabled are not parameters and stay null or false unless
     * assigned afterward.
     */
    public DestinationRequest(String requestId,
                            Context context,
                            Map map,
                            String cityName,
                            int recommendTag,
                            String cityCode,
                            String regionName,
                            boolean offlineMode,
                            String tag,
                            RpcPoi originPoi,
                            RpcPoi destinationPoi,
                            RpcPoi viaPoi,
                            String channel,
                            String sessionId,
                            String locale,
                            String deviceId,
                            int accessKeyId,
                            boolean includeDetail) {
        this.requestId = requestId;
        this.context = context;
        this.map = map;
        this.cityName = cityName;
        this.recommendTag = recommendTag;
        this.cityCode = cityCode;
        this.regionName = regionName;
        this.offlineMode = offlineMode;
        this.tag = tag;
        this.originPoi = originPoi;
        this.destinationPoi = destinationPoi;
        this.viaPoi = viaPoi;
        this.channel = channel;
        this.sessionId = sessionId;
        this.locale = locale;
        this.deviceId = deviceId;
        this.accessKeyId = accessKeyId;
        this.includeDetail = includeDetail;
    }

    public Map getMap() {
        return map;
    }

    public boolean isIncludeDetail() {
        return includeDetail;
    }

    public String getCityName() {
        return cityName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getRecommendTag() {
        return recommendTag;
    }

    /**
     * Null for any request made by Builder.build(), which passes null in the locale slot and
     * offers no way to set it.
     */
    public String getLocale() {
        return locale;
    }

    public void setIncludeDetail(boolean includeDetail) {
        this.includeDetail = includeDetail;
    }

    public String getRegionName() {
        return regionName;
    }

    public RpcPoi getDestinationPoi() {
        return destinationPoi;
    }

    public String getCityCode() {
        return cityCode;
    }

    public Context getContext() {
        return context;
    }

    public RpcPoi getOriginPoi() {
        return originPoi;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public RpcPoi getViaPoi() {
        return viaPoi;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Collects values in public fields and passes them to DestinationRequest in build(). Each
     * with-method overwrites one field and returns this for chaining, and some set-methods forward
     * to them, so for any field the last call wins.
     */
    public static final class Builder {
        public Context context;
        public Map map;
        /**
         * Defaults to false. Every other field starts at Java's default of null, 0 or false until
         * a setter runs.
         */
        public boolean offlineMode = false;
        public String cityName;
        public int recommendTag;
        public String cityCode;
        public RpcPoi originPoi;
        public RpcPoi destinationPoi;
        public String channel;
        public String regionName;
        public String sessionId;
        public String requestId;
        public String tag;
        public String deviceId;
        public RpcPoi viaPoi;
        public int accessKeyId;
        public String cityLabel;
        public boolean includeDetail;
        public String callerId;
        public String uid;
        public String token;
        public boolean enabled;

        public Builder(Context context, Map map,int recommendTag,String cityCode, @NonNull String requestId) {
            this.context = context;
            this.map = map;
            this.recommendTag = recommendTag;
            this.cityCode = cityCode;
            this.requestId = requestId;
        }

        public Builder withOriginPoi(RpcPoi originPoi) {
            this.originPoi = originPoi;
            return this;
        }

        public Builder withOfflineMode(boolean offlineMode) {
            this.offlineMode = offlineMode;
            return this;
        }

        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder withCityLabel(@NonNull String cityLabel) {
            this.cityLabel = cityLabel;
            return this;
        }

        public Builder withAccessKeyId(int accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder withRecommendTag(int recommendTag) {
            this.recommendTag = recommendTag;
            return this;
        }

        public Builder withDestinationPoi(RpcPoi destinationPoi) {
            this.destinationPoi = destinationPoi;
            return this;
        }


        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder withCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests. POI, context and map references are assigned as they are, so
         * the request and the builder refer to the same objects. The locale slot always receives
         * null.
         */
        public DestinationRequest build() {
            DestinationRequest request = new DestinationRequest(
                    this.requestId,
                    this.context,
                    this.map,
                    this.cityName,
                    this.recommendTag,
                    this.cityCode,
                    this.regionName,
                    this.offlineMode,
                    this.tag,
                    this.originPoi,
                    this.destinationPoi,
                    this.viaPoi,
                    this.channel,
                    this.sessionId,
                    null,
                    this.deviceId,
                    this.accessKeyId,
                    this.includeDetail);
            // These are assigned after construction because the constructor has no parameters for
            // them; without these lines the built request would hold null or false here.
            request.callerId = callerId;
            request.uid = uid;
            request.token = token;
            request.enabled = enabled;
            return request;
        }

        public Builder setCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Alias of withOriginPoi; when both are called on one builder, whichever runs last decides
         * originPoi.
         */
        public Builder setStartPoi(RpcPoi poi) {
            return withOriginPoi(poi);
        }

        /**
         * Alias of withDestinationPoi; both write destinationPoi.
         */
        public Builder setEndPoi(RpcPoi poi) {
            return withDestinationPoi(poi);
        }

        /**
         * Same effect as withAccessKeyId; both write accessKeyId.
         */
        public Builder setAccessKeyId(int accessKeyId) {
            return withAccessKeyId(accessKeyId);
        }

        /**
         * Copied to the request's enabled field in build(), and false when never called.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withViaPoi(RpcPoi viaPoi) {
            this.viaPoi = viaPoi;
            return this;
        }


        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder withRegionName(String regionName) {
            this.regionName = regionName;
            return this;
        }


        public Builder withTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withCityName(@NonNull String cityName) {
            this.cityName = cityName;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withMap(Map map) {
            this.map = map;
            return this;
        }

        public Builder withIncludeDetail(boolean includeDetail){
            this.includeDetail = includeDetail;
            return this;
        }
    }

    /** How the page's POI markers look. */
    public mapmarker.MarkerConfig markerConfig = new mapmarker.MarkerConfig();

    /**
     * Each request gets its own MarkerConfig when it is created. The getter returns that same
     * instance, so changes made through it alter this request's marker settings.
     */
    public mapmarker.MarkerConfig getMarkerConfig() {
        return markerConfig;
    }
}
