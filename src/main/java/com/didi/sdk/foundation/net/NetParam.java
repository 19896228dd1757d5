/*
 * Holds the settings of one network request as fields fixed at build time: request type, base URL
 * and path, params, login, retry, encryption, callback thread and serial id. A mutable Builder
 * gathers them through chained setters and hands them to the constructor through its static
 * getters. toBuilder and clone go the other way, copying a NetParam back into a Builder. The only
 * field set after construction is requestHandle, which the sender fills in and which getRequestTag
 * returns.
 */
package com.didi.sdk.foundation.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求参数封装
 * 
 * 使用Builder对象构造
 */
public final class NetParam implements Cloneable, NetRequestObserver.RequestTagProvider {

    public final NetRequestType requestType;
    public final String path;
    public final String baseUrl;

    public final Map<String, Object> params;

    public final boolean needLogin;
    public final boolean retryable;
    public final boolean encrypted;

    public final ThreadType threadType;
    @Nullable
    public final String serialId;

    /**
     * 请求handle,用于取消请求使用
     */
    public Object requestHandle;

    public NetParam(Builder builder) {
        this.requestType = NetParam.Builder.getRequestType(builder);
        this.path = NetParam.Builder.getPath(builder);
        this.baseUrl = NetParam.Builder.getBaseUrl(builder);
        // The map is an unmodifiable view of the builder's own HashMap, not a copy, so params
        // added later through the same Builder also show up here.
        this.params = Collections.unmodifiableMap(Builder.getParams(builder));
        this.needLogin = Builder.isNeedLogin(builder);
        this.retryable = Builder.isRetryable(builder);
        this.encrypted = Builder.isEncrypted(builder);
        this.threadType = Builder.getThreadType(builder);
        this.serialId = builder.mSerialId;
    }

    public static boolean encryptedOf(NetParam param) {
        return param.encrypted;
    }

    public static String pathOf(NetParam param) {
        return param.path;
    }

    public static boolean retryableOf(NetParam param) {
        return param.retryable;
    }

    public static String serialIdOf(NetParam param) {
        return param.serialId;
    }

    public static String baseUrlOf(NetParam param) {
        return param.baseUrl;
    }

    public static boolean needLoginOf(NetParam param) {
        return param.needLogin;
    }

    @SuppressWarnings("rawtypes")
    public static Map paramsOf(NetParam param) {
        return param.params;
    }

    public static ThreadType threadTypeOf(NetParam param) {
        return param.threadType;
    }

    public static NetRequestType requestTypeOf(NetParam param) {
        return param.requestType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isBaseUrlEmpty() {
        return TextUtils.isEmpty(baseUrl);
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public boolean isRetryable() {
        return retryable;
    }

    @Nullable
    public String getSerialId() {
        return serialId;
    }

    public String getPath() {
        return path;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    /**
     * @注意：只会创建出新的{@link NetParam}对象,并不复制请求关联的Tag{@link #requestHandle}
     */
    @Override
    public NetParam clone() {
        // Going through Builder(NetParam) copies params into a new HashMap, so the clone's params
        // do not share storage with this one.
        return toBuilder().build();
    }

    @Override
    public Object getRequestTag() {
        // Stays null until sendRequestWithLifecycle stores the handle its client returned.
        return requestHandle;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        /**
         * Defaults are login needed, retry on, no encryption, callbacks on the MAIN thread, and
         * baseUrl taken from NetSpiDepsApi.getAppKey(); path and serial id start null.
         */
        public NetRequestType requestType = NetRequestType.getDefault();
        public String path;
        public final Map<String, Object> params = new HashMap<>();
        public String baseUrl = NetSpiDepsApi.getAppKey();
        public boolean needLogin = true;
        public boolean retryable = true;
        public boolean encrypted = false;
        public ThreadType threadType = ThreadType.MAIN;
        public String mSerialId;

        public Builder() {}

        /**
         * Copies every field, including the serial id; params are copied entry by entry with
         * putAll, so this builder's map is its own.
         */
        public Builder(NetParam param) {
            this.requestType = NetParam.requestTypeOf(param);
            this.baseUrl = NetParam.baseUrlOf(param);
            this.path = NetParam.pathOf(param);
            this.needLogin = NetParam.needLoginOf(param);
            this.retryable = NetParam.retryableOf(param);
            this.encrypted = NetParam.encryptedOf(param);
            this.params.putAll(NetParam.paramsOf(param));
            this.threadType = NetParam.threadTypeOf(param);
            this.mSerialId = NetParam.serialIdOf(param);
        }

        public NetParam build() {
            return new NetParam(this);
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * The host the path is sent to: made into a base URL the way the app resolves its server
         * URLs (https, moved by the host config), ending in "/".
         */
        public Builder setHost(String host) {
            String url = NetRequestManager.resolveUrl(host);
            // The slash is appended only to a non-empty URL that lacks one, so a later path such
            // as "v1/order" joins in buildFullUrl as base + "v1/order" with exactly one slash. An
            // empty resolve result stays empty, and the send methods then refuse it as an empty
            // base URL.
            return setBaseUrl(url.isEmpty() || url.endsWith("/") ? url : url + "/");
        }

        /** Sends the signed-in user's token as the "token" param. */
        public Builder setToken(String token) {
            // Goes through addParam, so a null or empty token adds nothing and leaves any earlier
            // token in place.
            return addParam("token", token);
        }

        /** Adds the params every request of the app carries (see CommonParamsProvider). */
        @SuppressWarnings("rawtypes")
        public Builder setCommonParams(Map commonParams) {
            return putParams(commonParams);
        }

        // ///////////////////////////////////////////////////////////////////////////
        // 链式主动设置
        // ///////////////////////////////////////////////////////////////////////////
        public Builder addParam(String key, Object value) {
            // Silently drops entries with a null or blank key, a null value, or a value equal to
            // the strings "" or "null"; non-string values such as 0 or false are kept. An existing
            // key is overwritten: addParam("a", 1) then addParam("a", 2) leaves 2, but a following
            // addParam("a", "") still leaves 2.
            if (key != null && key.trim().length() > 0 && value != null && !"".equals(value) && !"null".equals(value)) {
                this.params.put(key, value);
            }
            return this;
        }

        /** Sends the object as the JSON "body" param. */
        public Builder setBody(Object body) {
            // A new Gson serializes the body on each call; a null body serializes to "null", which
            // addParam then drops, so no "body" param is added.
            return addParam("body", new com.google.gson.Gson().toJson(body));
        }

        /** addParam, under the name some callers use (the client puts a GET's params in the query). */
        public Builder addQueryParameter(String key, Object value) {
            return addParam(key, value);
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setRequestType(NetRequestType type) {
            this.requestType = type;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder putParams(Map params) {
            // Null or empty maps are ignored; otherwise entries are copied as they are, without
            // addParam's key and value filtering, so empty or null values can enter this way and
            // overwrite existing keys.
            if (params != null && !params.isEmpty()) {
                this.params.putAll(params);
            }
            return this;
        }

        /** putParams, under the name some callers use. */
        @SuppressWarnings("rawtypes")
        public Builder addParams(Map params) {
            return putParams(params);
        }

        public Builder setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
            return this;
        }

        public Builder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public Builder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        /** Sends the request's signature as the "sign" param. */
        public Builder setSign(String sign) {
            // Like setToken, an empty sign adds nothing.
            return addParam("sign", sign);
        }

        public Builder setThreadType(ThreadType h) {
            this.threadType = h;
            return this;
        }

        /**
         * Unlike params, a null serial id is stored as given.
         */
        public Builder setSerialId(String serialId) {
            this.mSerialId = serialId;
            return this;
        }

        /** Tags the request with the order it is about: the order id becomes its serial id. */
        public Builder setOrderId(String orderId) {
            // Shares the serialId field with setSerialId, so whichever of the two runs last wins.
            return setSerialId(orderId);
        }

        /**
         * These static getters are what the NetParam constructor reads from; the serial id is read
         * directly from mSerialId instead.
         */
        @SuppressWarnings("rawtypes")
        public static Map getParams(Builder builder) {
            return builder.params;
        }

        public static boolean isRetryable(Builder builder) {
            return builder.retryable;
        }

        public static boolean isNeedLogin(Builder builder) {
            return builder.needLogin;
        }

        public static ThreadType getThreadType(Builder builder) {
            return builder.threadType;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static String getBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        public static NetRequestType getRequestType(Builder builder) {
            return builder.requestType;
        }

        public static boolean isEncrypted(Builder builder) {
            return builder.encrypted;
        }
    }
}
