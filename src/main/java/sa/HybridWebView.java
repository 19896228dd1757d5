package sa;

/** The web view handed to the container's web clients. */
public interface HybridWebView extends IWebView {
}
