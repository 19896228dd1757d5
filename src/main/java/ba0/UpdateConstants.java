/*
 * Status codes for the app-update flow: negative values report failures such as missing local
 * files, bad or failed server responses, download problems and lack of space. Positive values 1 to
 * 5 mark the steps of checking for an update and downloading the package.
 */
package ba0;

/**
 * Holds constants only; error codes count down from -1 and progress codes count up from 1, so the
 * sign alone separates failures from steps.
 */
public final class UpdateConstants {

    /* 当前安装的apk文件名不存在 */
    public static final int ERROR_GET_LOCAL_APK_FILE_NAME = -1;

    /* 计算当前安装的apk文件的md5时出错 */
    public static final int ERROR_GET_LOCAL_APK_MD5 = -2;

    /* 请求检查版本更新的json串时出错*/
    public static final int ERROR_REQUEST_APK_UPGRADE_MSG = -3;

    /* 解析服务端响应检查版本更新的json串时出错 */
    public static final int ERROR_RESPONSE_APK_UPGRADE_MSG = -4;

    /* 请求下载apk时出错 */
    public static final int ERROR_DOWNLOAD_APK_ERROR = -5;

    /* 停止下载apk */
    public static final int ERROR_DOWNLOAD_APK_STOP = -6;

    /* 删除下载的apk */
    public static final int ERROR_DOWNLOAD_APK_DELETE = -7;

    /* 服务端响应检查apk升级时返回错误 */
    public static final int ERROR_RESPONSE_APK_UPGRADE_ERROR = -8;

    /* 存储空间不足 */
    public static final int ERROR_OTA_NO_ENOUGH_SPACE = -9;

    /* OTA JNI错误 */
    public static final int ERROR_OTA_JNI = -10;

    /* 开始检查apk更新 */
    public static final int MSG_CHECK_LOADING_BEGIN = 1;

    /* 结束检查apk更新 */
    public static final int MSG_CHECK_LOADING_END = 2;

    /* 开始下载apk文件 */
    public static final int MSG_DOWNLOAD_APK_BEGIN = 3;

    /* 正在下载apk文件 */
    public static final int MSG_DOWNLOAD_APK_DOING = 4;

    /* 结束下载apk文件 */
    public static final int MSG_DOWNLOAD_APK_END = 5;

}
