package host;

/** Host settings as the one-SDK wants them: an https URL ending with '/'. */
public final class HostUtils {
    private HostUtils() {
    }

    public static String normalizeHost(String host) {
        if (host == null || host.isEmpty()) {
            return host;
        }
        String url = host.contains("://") ? host : "https://" + host;
        return url.endsWith("/") ? url : url + "/";
    }
}
