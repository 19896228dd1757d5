/*
 * Holds the current driver's identity and location context, copied in from an ITrackerContext by
 * updateFrom. Country and coordinate can be stored with save() and read back with the load
 * methods, under keys built from the driver id. updateFrom must therefore set driverId before
 * save() or the load and compare methods run; otherwise the keys are built from the text null.
 * isSameCountry and isSameCoordinate compare the in-memory values with the stored ones.
 */
package r40;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import codec.ValueCodec;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.ExtraData;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;

import e50.DeviceUtils2;
import util.KeyUtils;

/**
 * @description: 司机相关信息
 **/

public class DriverInfo {
    public String driverId = null;                               // 司机id
    public String token = null;
    public int bizType = -1;                                     // 业务类型
    public String country;                                      // 国家代码
    public String coordinate;                                   // 地点
    public String extraInfo;
    public String prefix = "";
    public int dataSourceType;

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getToken() {
        return token;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public boolean isSameCountry(Context context) {
        // TextUtils.equals treats two nulls as equal, so an unset field matches when the decoded
        // stored value is also null.
        return TextUtils.equals(this.country, loadCountry(context));
    }

    public boolean isSameCoordinate(Context context) {
        return TextUtils.equals(this.coordinate, loadCoordinate(context));
    }

    public final String loadCountry(Context context) {
        String result = DeviceUtils2.getSharedPrefs(context).getString(KeyUtils.encodeKey(
                driverId + Constants.SP_KEY_DRIVER_COUNTRY), null);
        return ValueCodec.decode(result);
    }

    public final String loadCoordinate(Context context) {
        String result = DeviceUtils2.getSharedPrefs(context).getString(KeyUtils.encodeKey(
                driverId + Constants.SP_KEY_DRIVER_COORDINATE), null);
        return ValueCodec.decode(result);
    }

    public void save(Context context) {
        SharedPreferences.Editor editor = DeviceUtils2.getPrefsEditor(context);
        // Empty or null values are skipped rather than removed, so an earlier stored value
        // survives; apply() writes in the background.
        if (!TextUtils.isEmpty(country)) {
            editor.putString(KeyUtils.encodeKey(
                    driverId + Constants.SP_KEY_DRIVER_COUNTRY), ValueCodec.encode(country));
        }
        if (!TextUtils.isEmpty(coordinate)) {
            editor.putString(KeyUtils.encodeKey(
                    driverId + Constants.SP_KEY_DRIVER_COORDINATE), ValueCodec.encode(coordinate));
        }
        editor.apply();
    }

    public int getBizType() {
        return bizType;
    }

    public String getCountry() {
        return country;
    }

    public void updateFrom(ITrackerContext trackerContext) {
        updateFrom(trackerContext, null);
    }

    public void updateFrom(ITrackerContext trackerContext, ExtraData extraInfo) {
        if (trackerContext != null) {
            this.token = trackerContext.getToken();
            this.driverId = trackerContext.getDriverId();
            this.bizType = trackerContext.getBizType();
            this.dataSourceType = trackerContext.getDataSourceType();
            Country country = trackerContext.getCountry();
            // A null country or coordinate from the context leaves the previous value in place.
            if (country != null) {
                this.country = country.getCode();
            }
            GPSCoordinate coordinate = trackerContext.getGPSCoordinate();
            if (coordinate != null) {
                this.coordinate = coordinate.getValue();
            }
            // The prefix is set only for the hitchhiking app source with biz type 259, and nothing
            // here clears it, so it stays after a later update from another source.
            if (trackerContext.getAppSource() == AppSource.DIDI_HITCHHIKING &&
                    bizType == Constants.AppBizType.HITCHHIKING) {
                prefix = "C";
            }
        }
        if (extraInfo != null) {
            this.extraInfo = extraInfo.getData();
        }
    }

    public String getFullDriverId() {
        // With prefix "C" and driver id 123 this returns C123; with an empty prefix the raw id,
        // possibly null, is returned.
        if (TextUtils.isEmpty(prefix)) {
            return driverId;
        }
        return prefix + driverId;
    }
}
