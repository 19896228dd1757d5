/*
 * Implements RouteCardView by storing both values in public fields, which default to false and 0.
 */
package navparam;

import x3.RouteCardView;

/** Where a planner runs: the route card it plans for, whether it is enabled and its card type. */
public class NaviContext implements RouteCardView {
    public boolean enabled;
    public int cardType;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
