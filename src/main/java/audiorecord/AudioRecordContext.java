/*
 * Collects everything the recorder needs from its host behind one interface: identity, locale,
 * clock, storage path, flags, the upload service and a logger. Each getter is asked on demand, so
 * a host may return live values such as the time or the city.
 */
package audiorecord;

import android.content.Context;

import upload.UploadService;

/** What the trip recorder asks of the business that records: who, where, and how to upload. */
public interface AudioRecordContext {

    String getBusinessId();

    String getCaller();

    int getClientType();

    String getLanguage();

    String getUserId();

    boolean isDebugMode();

    int getTimeZoneOffset();

    long getTimeMillis();

    String getAppVersion();

    String getDeviceId();

    boolean isEnabled();

    String getCityId();

    Logger getLogger();

    String getStoragePath();

    int getVersionCode();

    boolean isOverseas();

    int getBizType();

    Context getAppContext();

    UploadService getUploadService();

    String getPhoneNumber();

    String getLocale();

    String getExtraInfo();

    interface Logger {
        void log(String s);

        void log(String s, Throwable e);
    }
}
