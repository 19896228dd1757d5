/*
 * Supplies the recording component with its settings: identity and token values, the app context,
 * business and caller names, upload channel, language, region, start time, storage path and
 * environment flags. The maximum recording time is bounded to 10 000 to 900 000 ms, that is, 10 s
 * to 15 min.
 */
package xf;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RecordConfig {

    String getUserId();

    String getDeviceId();

    String getToken();

    int getVersionCode();

    int getCityId();

    /**
     * 录音上下文
     */
    @NonNull
    Context getAppContext();

    @NonNull
    String getAppKey();

    /**
     * 录音所属业务方
     */
    @NonNull
    String getBusinessId();

    /**
     * @see ClientType
     */
    int getClientType();

    /**
     * 获取上传Channel
     */
    @Nullable
    String getChannel();

    /**
     * 最长录音时长
     */
    @IntRange(from = 10 * 1000, to = 900 * 1000)
    int getRecordTimeoutMillis();

    /**
     * 录音SDK上报
     */
    cg.RecordReporter getReporter();

    /**
     * 语种信息.
     *
     * @see Language
     */
    @Nullable
    String getLanguage();

    /**
     * 获取地区信息
     */
    @Nullable
    xf.RecordRegion.RegionInfo getRegionInfo();

    @Nullable
    String getSessionId();

    /**
     * 获取使用sdk调用者的名称
     */
    @NonNull  String getCaller();

    /**
     * 获取录音调用sdk名称
     */

    @Deprecated
    @NonNull
    String getSdkName();

    long getStartTime();

    /**
     * 开关状态
     */
    boolean isEnabled();

    @NonNull
    String getSavePath();

    /**
     * Source-retention marker referenced from the getClientType javadoc; it declares no allowed
     * values, so it documents rather than restricts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ClientType {
    }

    /**
     * Same kind of source-only marker, for the string returned by getLanguage.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Language {
    }

    boolean isTestEnv();

    /**
     * sdk debug
     */
    boolean isDebug();

}
