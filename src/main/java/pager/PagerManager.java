/*
 * Holds no state; each call returns whatever PagerFacade.getInstance() gives.
 */
package pager;

import ij.PagerFacade;

/** The message pager under the name the home messages use; hands on to {@link PagerFacade}. */
public final class PagerManager {
    private PagerManager() {
    }

    public static PagerFacade getInstance() {
        return PagerFacade.getInstance();
    }
}
