/*
 * Pairs the base navigation presenter, built from a NavigationAdapter, with the empty wait
 * Presenter marker.
 */
package o9;

import com.didi.nav.sdk.common.NavigationAdapter;

import navbase.BaseNavigationPresenter;

public class WaitNavigationPresenter extends BaseNavigationPresenter implements WaitContract.Presenter {
    public WaitNavigationPresenter(NavigationAdapter navigationAdapter) {
        super(navigationAdapter);
    }
}
