/*
 * Two callbacks: loading under way, then finished with the HybridWebView that loaded.
 */
package ab;

import sa.HybridWebView;

/** Hears a page's loading progress. */
public interface WebDelegate {
    void onProgressLoading();

    void onProgressFinished(HybridWebView view);
}
