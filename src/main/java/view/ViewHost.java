/*
 * Groups two nested interfaces: the owner of a page returns that page's main view through
 * getMainView.
 */
package view;

/** Hosts the views of a page. */
public class ViewHost {
    /** The main view of a page. */
    public interface MainView {
    }

    /** Owns the main view of its page. */
    public interface MainViewOwner {
        MainView getMainView();
    }
}
