/*
 * The single instance of a PageResolver built with the key "serving"; the private constructor
 * keeps it the only one.
 */
package serving;

import ui.PageResolver;

/** Names the in-trip pages for tracking (the page fetcher registered under "serving"). */
public final class ServingPageResolver extends PageResolver {
    private static final ServingPageResolver INSTANCE = new ServingPageResolver();

    private ServingPageResolver() {
        super("serving");
    }

    public static ServingPageResolver getInstance() {
        return INSTANCE;
    }
}
