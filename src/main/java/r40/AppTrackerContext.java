/*
 * Supplies the risk tracker's context from the app's user and config singletons. The token, driver
 * id and app key are read anew on each call, so a sign-in change shows up at the next report.
 */
package r40;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.UserInfoApi;
import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;

/**
 * The signed-in driver of this app as the risk tracker reports it: its token and id, business 0
 * (not the hitchhiking one), fixes in gcj02; no report key secret is configured.
 */
public class AppTrackerContext implements ITrackerContext {

    @Override
    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }

    @Override
    public String getDriverId() {
        return UserInfoApi.getInstance().getUid();
    }

    @Override
    public int getBizType() {
        return 0;
    }

    @Override
    public int getDataSourceType() {
        return 0;
    }

    @Override
    public Country getCountry() {
        // A new Country and GPSCoordinate are built on every call rather than cached.
        return new Country("CN");
    }

    @Override
    public GPSCoordinate getGPSCoordinate() {
        return new GPSCoordinate("gcj02");
    }

    @Override
    public AppSource getAppSource() {
        return AppSource.DIDI_DRIVER;
    }

    @Override
    public String getAppKey() {
        // The app key is the app id from AppConfig, not a separate tracker key.
        return AppConfig.getInstance().getAppId();
    }

    @Override
    public String getAppSecret() {
        return "";
    }
}
