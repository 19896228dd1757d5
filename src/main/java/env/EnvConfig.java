/*
 * Holds one upload URL in a volatile static, so every thread sees the latest set value; a null is
 * stored as empty.
 */
package env;

/**
 * Server addresses of the verification SDK. The report upload URL is empty until the app sets it.
 */
public final class EnvConfig {
    private static volatile String uploadUrl = "";

    private EnvConfig() {
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url == null ? "" : url;
    }
}
