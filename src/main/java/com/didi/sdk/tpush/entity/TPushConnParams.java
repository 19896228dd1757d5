/*
 * Collects the values needed to open a push connection: context, phone, token, role, app id, two
 * server addresses, latitude and longitude, the XRegionKeyName and XRegionKeyValue pair, and
 * device details. Values are set through the chained setters of TPushConnParamsBuilder and copied
 * into public fields by build. Setters do no checking, so anything left unset stays null or zero.
 * ExtraParams.create fills the device details from a Context, turning missing network strings into
 * empty strings.
 */
package com.didi.sdk.tpush.entity;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.DeviceUtil;

import calsatia.CalsaTia;

public final class TPushConnParams {

    public Context context;
    public String phone;
    public String token;
    public int    role;
    public String appId;

    public PushAddress pushAddress;
    public PushAddress pushFileAddress;

    public double lat;
    public double lng;

    public String XRegionKeyName;
    public String XRegionKeyValue;

    public ExtraParams     extraParams;

    /**
     * Each builder field is copied once, so later builder changes do not affect this object, but
     * referenced objects such as PushAddress and ExtraParams are shared rather than cloned.
     */
    public TPushConnParams(TPushConnParamsBuilder builder) {
        context            = builder.context;
        phone              = builder.phone;
        token              = builder.token;
        role               = builder.role;
        appId              = builder.appid;
        pushAddress        = builder.pushAddress;
        pushFileAddress    = builder.pushFileAddress;
        lat                = builder.lat;
        lng                = builder.lng;
        // The region values come through the builder's static getters, which return the builder's
        // fields unchanged.
        XRegionKeyName     = TPushConnParamsBuilder.getXRegionKeyName(builder);
        XRegionKeyValue    = TPushConnParamsBuilder.getXRegionKeyValue(builder);
        extraParams        = builder.extraParams;
    }

    /**
     * Mutable builder: each setter stores its argument and returns this so calls can be chained.
     */
    public static class TPushConnParamsBuilder {

        public Context context;
        public String  phone;
        public String  token;
        public int     role;
        public String  appid;
        public double  lat;
        public double  lng;
        public String xRegionKeyName;
        public String xRegionKeyValue;

        public PushAddress pushAddress;
        public PushAddress pushFileAddress;

        public ExtraParams extraParams;

        public TPushConnParamsBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TPushConnParamsBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public TPushConnParamsBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public TPushConnParamsBuilder setRole(int role) {
            this.role = role;
            return this;
        }

        public TPushConnParamsBuilder setAppId(String appid) {
            this.appid = appid;
            return this;
        }

        public TPushConnParamsBuilder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public TPushConnParamsBuilder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public TPushConnParamsBuilder setXRegionKeyName(String xRegionKeyName) {
            this.xRegionKeyName = xRegionKeyName;
            return this;
        }

        public TPushConnParamsBuilder setXRegionKeyValue(String xRegionKeyValue) {
            this.xRegionKeyValue = xRegionKeyValue;
            return this;
        }

        public TPushConnParamsBuilder setPushAddress(PushAddress pushAddress) {
            this.pushAddress = pushAddress;
            return this;
        }

        public TPushConnParamsBuilder setPushFileAddress(PushAddress pushFileAddress) {
            this.pushFileAddress = pushFileAddress;
            return this;
        }


        public TPushConnParamsBuilder setExtraParams(ExtraParams extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        /**
         * Each call creates a new TPushConnParams from the builder's current values, so one
         * builder can produce several independent snapshots.
         */
        public TPushConnParams build() {
            return new TPushConnParams(this);
        }

        public static String getXRegionKeyName(TPushConnParamsBuilder builder) {
            return builder.xRegionKeyName;
        }

        public static String getXRegionKeyValue(TPushConnParamsBuilder builder) {
            return builder.xRegionKeyValue;
        }
    }

    /**
     * Device and network description filled by create; every field is a string or string array.
     */
    public static class ExtraParams {

        public String   osType;
        public String   model;
        public String[] netTypes;
        public String   netWork;
        public String   osVersion;
        public String   operator;
        public String   clientVersion;

        /**
         * The code treats element 0 of the network info as the operator and element 1 as the
         * network type, so the array must hold at least two elements. Null entries become empty
         * strings: for example, {null, "wifi"} gives operator "" and netWork "wifi".
         */
        public static ExtraParams create(Context context) {
            ExtraParams params = new ExtraParams();
            String[] netTypes = DeviceUtil.getNetworkInfo(context);
            params.osType = "android";
            params.model = CalsaTia.getModelFor(context);
            params.netTypes = DeviceUtil.getNetworkInfo(context);
            String network = netTypes[1];
            params.netWork = network == null ? "" : network;

            String operator = netTypes[0];
            params.operator = operator == null ? "" : operator;
            params.osVersion = Build.VERSION.RELEASE;
            params.clientVersion = DeviceUtil.getClientVersion(context);
            return params;
        }

    }
}
