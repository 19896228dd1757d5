/*
 * Creates a HybridView for a given context.
 */
package ua;

import android.content.Context;

import sa.HybridView;

/** Makes the web views of the containers. */
public interface WebViewFactory {
    HybridView create(Context context);
}
