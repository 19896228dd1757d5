/*
 * Removes a page fragment from its parent fragment manager on request.
 */
package com.didi.sdk.business.view;

import androidx.fragment.app.Fragment;

/** Carries a page's view events to the screen that shows it. */
public final class ViewEventDispatcher {
    private static final ViewEventDispatcher INSTANCE = new ViewEventDispatcher();

    private ViewEventDispatcher() {
    }

    public static ViewEventDispatcher getInstance() {
        return INSTANCE;
    }

    /** A page's close event: the page is taken off the screen that shows it. */
    public void registerListener(Fragment page) {
        // Acts only on an added page that is not already being removed, so a repeated call does
        // nothing. commitAllowingStateLoss lets it run after state is saved.
        if (page.isAdded() && !page.isRemoving()) {
            page.getParentFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
    }
}
