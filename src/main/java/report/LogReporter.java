package report;

import android.content.Context;

import com.didi.greatwall.frame.report.LogReportParams;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.logupload2.ReportUploader;

import device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import util.JsonUtils;

public class LogReporter {

    public final ReportUploader uploader;

    public final Context context;
    public String token;
    public final String greatId;
    public String model;
    public String userAgent;
    public String clientOS;
    public final String appId;
    public String appVersion;
    public String ddfp;

    public LogReporter(Context context, String token, String greatId, String appId, String uploadUrl) {
        this.context = context;
        this.token = token;
        this.greatId = greatId;
        this.appId = appId;

        // The uploader is built from the given upload URL and then set up with the same URL.
        uploader = new ReportUploader(uploadUrl);
        uploader.setUrlWithDebug(uploadUrl, false);

        // If any lookup throws, it and the fields after it stay null and the reporter is still
        // built. appVersion is read before userAgent because the agent string includes it.
        try {
            model = DeviceInfo.getModel();
            clientOS = "Android " + DeviceInfo.getOsVersion(context);
            appVersion = DeviceInfo.getAppVersion(context);
            userAgent = String.format("Android/%s %s/%s",
                    DeviceInfo.getOsVersion(context), DeviceInfo.getAppName(context), appVersion);
            ddfp = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportEvent(String eventId, Map<String, Object> map) {
        reportEvent(eventId, map, null);
    }

    /**
     * Every event carries the fixed SDK version and the device fields read in the constructor.
     * Only the brand is read again for each event.
     */
    public void reportEvent(String eventId, Map<String, Object> map, Map<String, Object> extraParam) {
        LogReportParams logReportParams = new LogReportParams();
        logReportParams.greatId = greatId;
        logReportParams.token = token;
        logReportParams.eventId = eventId;
        logReportParams.sdkVersion = "2.0.8.37";
        logReportParams.clientOS = clientOS;
        logReportParams.appVersion = appVersion;
        logReportParams.model = model;
        logReportParams.userAgent = userAgent;
        logReportParams.ddfp = ddfp;
        logReportParams.brand = DeviceInfo.getBrand();

        // Extras are merged into the detail map without changing the caller's map.
        if (extraParam != null) {
            Map<String, Object> detail = new HashMap<>();
            if (map != null) {
                detail.putAll(map);
            }
            detail.putAll(extraParam);
            map = detail;
        }

        // A null map is sent as an empty JSON object, so eventDetail is never null.
        if (map != null) {
            logReportParams.eventDetail = JsonUtils.toJson(map);
        } else {
            logReportParams.eventDetail = "{}";
        }

        if (uploader != null) {
            uploader.upload(logReportParams);
        }
    }

    public void reportEventOnly(String eventId) {
        reportEvent(eventId, null);
    }

    /**
     * A code of 3 produces the detail map {code=3}, which is sent as JSON.
     */
    public void reportCode(String eventId, int code) {
        Map<String, Object> detail = new HashMap<>();
        detail.put("code", code);
        reportEvent(eventId, detail);
    }

}
