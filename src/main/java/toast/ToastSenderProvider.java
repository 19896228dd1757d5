/*
 * A singleton that asks spi.ServiceLoader for the ToastSender implementation on every call. It
 * does not keep the result, so the provider itself holds no state.
 */
package toast;

/** The toast sender the app registers with the lookup, or null when none is (the navigation toasts then show as they are). */
public final class ToastSenderProvider {
    private static final ToastSenderProvider INSTANCE = new ToastSenderProvider();

    private ToastSenderProvider() {
    }

    public static ToastSenderProvider getInstance() {
        return INSTANCE;
    }

    public ToastSender getToastSender() {
        return spi.ServiceLoader.load(ToastSender.class).get();
    }
}
