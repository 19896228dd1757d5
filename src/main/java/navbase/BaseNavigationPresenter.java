/*
 * Base for navigation screen presenters, holding the navigation SDK's adapter given at
 * construction as a public final field.
 */
package navbase;

import com.didi.nav.sdk.common.NavigationAdapter;

/** A navigation screen's presenter over the navigation SDK's adapter. */
public class BaseNavigationPresenter {
    public final NavigationAdapter navigationAdapter;

    public BaseNavigationPresenter(NavigationAdapter navigationAdapter) {
        this.navigationAdapter = navigationAdapter;
    }
}
