package nw;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import h00.ServiceLoader;

/**
 * Simple Service registry that can be used to get service classes
 * <p>
 * The first implementation found for a class is cached
 */
public class ServiceRegistry {

    public static ServiceRegistry INSTANCE = new ServiceRegistry();

    public Map<Class, Object> services = new ConcurrentHashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Get an iterator of all the registered implementations of the specified class
     *
     * @param service Class of the desired Service
     * @param <S>     generic type that will be returned
     * @return Iterator over all the registered services for that Class
     */
    @SuppressWarnings("unchecked")
    public <S> Iterator<S> iterator(Class<S> service) {
        // Loads afresh each call and never touches the cache used by get.
        return ServiceLoader.load(service).iterator();
    }

    /**
     * Get the first service found for the send class
     *
     * @param service Class of the desired Service
     * @param <S>     generic type that will be returned
     * @return one service implementation or null
     */
    @SuppressWarnings("unchecked")
    public <S> S get(Class<S> service) {
        // Two threads missing at once may both load; the later put replaces the earlier instance.
        Object target = services.get(service);
        if (target == null) {
            Iterator iterator = ServiceLoader.load(service).iterator();
            // Nothing is cached when no implementation exists, so each later call loads again and
            // returns null.
            if (iterator.hasNext()) {
                target = iterator.next();
                services.put(service, target);
            }
        }
        return (S) target;
    }
}
