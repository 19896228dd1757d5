package we;

/** The host of a detect page: it hears the page's events (a back press is its quit). */
public interface DetectController extends DetectCallback {
}
