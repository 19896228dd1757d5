package callback;

/** Listener of a search panel, kept by CrossPageCache for the page that claimed it. */
public interface SearchPanelListener {
}
