/*
 * Wraps the one spi.ServiceLoader built for the class when load is called, so each ApiLoader stays
 * tied to one service.
 */
package serviceloader;

/**
 * Loader name used by the login facade; hands on to the app's one lookup, spi.ServiceLoader.
 */
public final class ApiLoader<S> {

    private final spi.ServiceLoader<S> loader;

    private ApiLoader(spi.ServiceLoader<S> loader) {
        this.loader = loader;
    }

    public static <S> ApiLoader<S> load(Class<S> clz) {
        return new ApiLoader<>(spi.ServiceLoader.load(clz));
    }

    /**
     * Returns whatever the wrapped loader's get returns.
     */
    public S get() {
        return loader.get();
    }
}
