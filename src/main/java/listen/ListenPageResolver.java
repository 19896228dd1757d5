/*
 * Gives the tracking pages of order listening one shared resolver, built once under the key
 * "listen" and handed out by getInstance.
 */
package listen;

import ui.PageResolver;

/** Names the order-listening pages for tracking (the page fetcher registered under "listen"). */
public final class ListenPageResolver extends PageResolver {
    private static final ListenPageResolver INSTANCE = new ListenPageResolver();

    private ListenPageResolver() {
        super("listen");
    }

    public static ListenPageResolver getInstance() {
        return INSTANCE;
    }
}
