package gnss;

/** Build flags of the GNSS code. */
public final class AppConfig {
    public static final boolean DEBUG = e1.BuildConfig.DEBUG;

    private AppConfig() {
    }
}
