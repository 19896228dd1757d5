/*
 * Static volatile slot: getHostProvider returns null until setHostProvider runs, and a later set
 * replaces the earlier provider.
 */
package netdeps;

/** Holds the app's DepsProvider for the network layer. */
public final class HostProviderHolder {

    private static volatile DepsProvider hostProvider;

    private HostProviderHolder() {
    }

    public static void setHostProvider(DepsProvider provider) {
        hostProvider = provider;
    }

    public static DepsProvider getHostProvider() {
        return hostProvider;
    }
}
