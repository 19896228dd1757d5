/*
 * lookup is just another way into ApiLoader.load, so it gives the same wrapper for the class.
 */
package serviceloader;

/** Registry name used by the listen mode; hands on to the app's one lookup, spi.ServiceLoader. */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static <S> ApiLoader<S> lookup(Class<S> clz) {
        return ApiLoader.load(clz);
    }
}
