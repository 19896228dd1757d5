package sa;

/** The web view handed to the URL-loading hooks of the container's clients. */
public interface FusionWebView extends HybridWebView {
}
