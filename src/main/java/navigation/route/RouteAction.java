/*
 * Mutable pair of a point index and its action info, read and written through accessors. The index
 * starts at 0 and the info at null.
 */
package navigation.route;

/** A guidance action on a route: the point it is at and its facts. */
public class RouteAction {
    private int pointIndex;
    private a3.ActionInfo actionInfo;

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setActionInfo(a3.ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public a3.ActionInfo getActionInfo() {
        return actionInfo;
    }
}
