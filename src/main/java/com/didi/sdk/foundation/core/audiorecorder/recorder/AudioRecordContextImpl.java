/*
 * Supplies the audio recorder with the host app's settings and services, registered through
 * ServiceProvider under the BUSINESS_ALIAS alias. Most getters read from the AudioRecordBizHolder
 * singleton or its record config on each call, so they reflect whatever the holder holds at that
 * moment. Three static fields are filled lazily under the class lock and then shared by every
 * instance: the time zone offset, the logger and the upload service. The logger and upload service
 * are thin adapters that forward recorder calls to the holder's record logger and audio uploader.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.TimeZoneUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import audiorecord.AudioRecordContext;
import spi.ServiceProvider;
import upload.UploadService;

/**
 * AudioRecordContext实现
 */
@ServiceProvider(value = AudioRecordContext.class, alias = AudioRecordContextImpl.BUSINESS_ALIAS)
public class AudioRecordContextImpl implements AudioRecordContext {

    /**
     * Alias under which ServiceProvider registers this implementation, so lookups of
     * AudioRecordContext by this alias resolve here.
     */
    public static final String BUSINESS_ALIAS = "kf_hh_mixing";
    public static final int CLIENT_TYPE = 1;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Offset in minutes; -1 means it has not been computed yet and makes getTimeZoneOffset work it
     * out on first call.
     */
    public static int timeZoneOffset = -1;
    /**
     * Static and shared by all instances; stays null until getUploadService first runs.
     */
    public static UploadService uploadService;
    /**
     * Static and shared by all instances; stays null until getLogger first runs.
     */
    public static AudioRecordContext.Logger logger;

    @NonNull
    @Override
    public String getBusinessId() {
        return AudioRecordBizHolder.INSTANCE.getBusinessId();
    }

    @NonNull
    @Override
    public String getCaller() {
        // 调用场景值
        return "record_in_trip";
    }

    @Override
    public int getClientType() {
        return CLIENT_TYPE;
    }

    @Nullable
    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public String getUserId() {
        return AudioRecordBizHolder.INSTANCE.getUserId();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public int getTimeZoneOffset() {
        // Checked twice, outside and inside the class lock, so concurrent first calls compute the
        // value only once and later calls skip the lock.
        if (timeZoneOffset == -1) {
            synchronized (AudioRecordContextImpl.class) {
                if (timeZoneOffset == -1) {
                    try {
                        timeZoneOffset = Integer.parseInt(
                                TimeZoneUtils.getTimeZoneOffset());
                    } catch (NumberFormatException e) {
                        // Fallback when the utility's string does not parse: ZONE_OFFSET is in
                        // milliseconds, so UTC+8 gives 28800000 / 60000 = 480 minutes; this field
                        // does not include daylight saving time.
                        timeZoneOffset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 60000;
                    }
                }
            }
        }
        return timeZoneOffset;
    }

    @Override
    public long getTimeMillis() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getTimeMillis();
    }

    @NonNull
    @Override
    public String getAppVersion() {
        return AudioRecordBizHolder.INSTANCE.getAppVersion();
    }

    @Override
    public String getDeviceId() {
        return AudioRecordBizHolder.INSTANCE.getDeviceId();
    }

    @Override
    public boolean isEnabled() {
        // enabled by default
        return true;
    }

    @NonNull
    @Override
    public String getCityId() {
        return AudioRecordBizHolder
                .INSTANCE.getRecordConfig().getCityId();
    }

    @Nullable
    @Override
    public AudioRecordContext.Logger getLogger() {
        // Created on first request, with the same double check under the class lock as the time
        // zone offset.
        if (logger == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (logger == null) {
                    logger = new InternalLogger();
                }
            }
        }
        return logger;
    }

    @Override
    public String getStoragePath() {
        // The storage directory comes from the record config and is returned as an absolute path.
        return AudioRecordBizHolder
                .INSTANCE.getRecordConfig().getStorageDir().getAbsolutePath();
    }

    @Override
    public int getVersionCode() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getVersionCode();
    }

    @Override
    public boolean isOverseas() {
        return AudioRecordBizHolder.INSTANCE.isOverseas();
    }

    @Override
    public int getBizType() {
        return AudioRecordBizHolder
                .INSTANCE.getRecordConfig().getBizType();
    }

    @NonNull
    @Override
    public Context getAppContext() {
        return AudioRecordBizHolder.INSTANCE.getAppContext();
    }

    @Override
    public UploadService getUploadService() {
        // Created on first request under the class lock, then reused by every caller.
        if (uploadService == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (uploadService == null) {
                    uploadService = new InternalUploadService<>();
                }
            }
        }
        return uploadService;
    }

    @Override
    public String getPhoneNumber() {
        return AudioRecordBizHolder.INSTANCE.getPhoneNumber();
    }

    @NonNull
    @Override
    public String getLocale() {
        return AudioRecordBizHolder.INSTANCE.getRecordConfig().getLocale();
    }

    @Nullable
    @Override
    public String getExtraInfo() {
        // Values written as scene_flag: 0 while the holder reports an order in service, 1
        // otherwise.
        final int SCENE_FLAG_TAKINGINFO = 1;
        final int SCENE_FLAG_TAKING = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            AudioRecordBizHolder holder = AudioRecordBizHolder.INSTANCE;
            // Example: when holder.isServing() is true, the result starts as {"scene_flag":0}, and
            // base_product_id is added only if a serving order is found.
            jsonObject.put("scene_flag", holder.isServing() ? SCENE_FLAG_TAKING
                    : SCENE_FLAG_TAKINGINFO);
            AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder order =
                    holder.getServingOrder();
            if (order != null) {
                jsonObject.put("base_product_id", order.getBaseProductId());
            }
        } catch (Exception e) {
            // 忽略，返回已写入的字段
        }
        return jsonObject.toString();
    }

    /**
     * Routes single-argument logs to logInfo and logs with a throwable to logError. The private
     * constructor leaves getLogger as the only place that creates it.
     */
    public static class InternalLogger implements AudioRecordContext.Logger {

        private InternalLogger() {
        }

        @Override
        public void log(String s) {
            AudioRecordBizHolder.INSTANCE.getRecordLogger().logInfo(s);
        }

        @Override
        public void log(String s, Throwable e) {
            AudioRecordBizHolder.INSTANCE.getRecordLogger().logError(s, e);
        }
    }

    /**
     * Adapts the recorder's UploadService to the holder's audio uploader. The private constructor
     * leaves getUploadService as the only place that creates it.
     */
    public static class InternalUploadService<T extends UploadResponse> implements
            UploadService {

        private InternalUploadService() {
        }

        @Override
        public void upload(String filePath, Map<String, Object> params,
                           final UploadService.Callback callback) {
            // The file path and params pass through unchanged; the anonymous callback turns the
            // uploader's result into the recorder's callback types.
            AudioRecordBizHolder.INSTANCE.getAudioUploader().upload(filePath,
                    params, new AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader
                            .AudioUploadCallback() {
                        @Override
                        public void onSuccess(@NonNull AudioRecordServiceConfig.
                                AudioRecordBizManagers.BizAudioUploader.UploadResponse data) {
                            // Only errno, errmsg and retry are copied into the recorder's own
                            // UploadResponse type before it is passed on.
                            UploadResponse response = new UploadResponse();
                            response.errno = data.getErrno();
                            response.errmsg = data.getErrmsg();
                            response.retry = data.getRetry();
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailed() {
                            // Failures are forwarded with no details, because onFailed carries no
                            // arguments.
                            callback.onFailed();
                        }
                    });
        }
    }
}
