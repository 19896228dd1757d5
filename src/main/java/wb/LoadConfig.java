/*
 * Holds the URL of a preloaded page; it is final, so it is fixed at construction.
 */
package wb;

/** What a URL preloader loaded for the page that takes it: the page's URL. */
public class LoadConfig {
    public final String url;

    public LoadConfig(String url) {
        this.url = url;
    }
}
