/*
 * Keeps one shared ServiceRegistry with a single Provider slot. getProvider returns null until
 * setProvider is called, and each later call replaces the previous provider.
 */
package ym;

public class ServiceRegistry {
    // 也就是懒加载
    public static class Holder {
        public static final ServiceRegistry instance = new ServiceRegistry();
        public static ServiceRegistry getInstance() {
            return instance;
        }
    }

    public static final ServiceRegistry getInstance() {
        // Both getInstance methods return the same Holder.instance object.
        return Holder.getInstance();
    }

    public Provider provider;

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }
}
