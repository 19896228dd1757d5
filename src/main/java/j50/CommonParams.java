package j50;

import android.content.Context;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import java.util.HashMap;
import java.util.Map;

import n50.DeviceInfoUtils;

/** The query of an upgrade request: the app, its version and the user's settings from UpgradeConfig. */
public class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DeviceInfoUtils.init(context);
    }

    /** @param isManual whether the user asked for this check */
    public Map<String, String> buildParams(boolean isManual) {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", DeviceInfoUtils.appContext.getPackageName());
        params.put("version_name", DeviceInfoUtils.getVersionName());
        params.put("version_code", String.valueOf(DeviceInfoUtils.getVersionCode()));
        params.put("is_manual", isManual ? "1" : "0");
        if (UpgradeConfig.channel != null) params.put("channel", UpgradeConfig.channel);
        if (UpgradeConfig.iGetUid != null) params.put("uid", UpgradeConfig.iGetUid.getDidiPassengerUid());
        if (UpgradeConfig.iGetCityId != null) params.put("city_id", UpgradeConfig.iGetCityId.getCityId());
        if (UpgradeConfig.iGetLanguage != null) params.put("lang", UpgradeConfig.iGetLanguage.getLanguage());
        if (UpgradeConfig.customParam != null) params.putAll(UpgradeConfig.customParam);
        return params;
    }
}
