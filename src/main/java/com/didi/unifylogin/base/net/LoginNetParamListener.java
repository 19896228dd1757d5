/*
 * Declares the app, version, device, location, region, language and user values that an
 * implementing host supplies; the channel and version getters take a Context.
 */
package com.didi.unifylogin.base.net;

import android.content.Context;

public interface LoginNetParamListener {

    int getAppId();

    String getAppKey();

    String getChannelId(Context context);

    String getDeviceId();

    String getVersionName(Context context);

    int getVersionCode(Context context);

    double getLat();

    double getLng();

    String getMapType();

    int getRole();

    int getCountryId();

    String getLanguage();

    int getCityId();

    String getUserId();
}
