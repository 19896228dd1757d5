/*
 * Each call runs a new lookup and returns the list that ServiceLoader gives for the interface.
 */
package registry;

import java.util.List;

import spi.ServiceLoader;

/** Every registered provider of an interface, through the app's one lookup. */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static <T> List<T> getImplementations(Class<T> service) {
        return ServiceLoader.load(service).list();
    }
}
