package sa;

/** A web view as the view factory and the pool hand it out. */
public interface HybridView extends FusionWebView {
}
