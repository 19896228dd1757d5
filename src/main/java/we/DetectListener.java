/*
 * Reports visibility changes and the page name of a detection screen.
 */
package we;

/**
 * Page events of a detection screen beyond its run's callback.
 */
public interface DetectListener {
    void onVisibilityChanged(boolean visible);

    String getPageName();
}
