/*
 * Wraps a LayoutItem so that items on a 2D layout can be sorted and tested for intersection. Nodes
 * sort by ascending x. The overlaps and collidesWith tests treat an item's x and y as its centre,
 * and count two items as touching only when both axis gaps are negative.
 */
package vr;

public class Node implements Comparable<Node> {

    public LayoutItem item;
    public Node mHitTarget = null;

    public boolean mIsFixed = false;

    public Node(LayoutItem item) {
        this.item = item;
    }

    public LayoutItem getItem() {
        return item;
    }

    @Override
    public int compareTo(Node that) {
        LayoutItem item1 = that.getItem();
        double v1 = xOf(item);
        double v2 = xOf(item1);
        if (v1 < v2) {
            return -1;
        }
        if (v1 > v2) {
            return 1;
        }
        return 0;
    }

    public final double xOf(LayoutItem item) {
        return item.getX();
    }

    public final double yOf(LayoutItem item) {
        return item.getY();
    }

    public boolean collidesWith(Node that) {
        LayoutItem item1 = that.getItem();
        double x1 = xOf(item);
        double y1 = yOf(item);
        double x2 = xOf(item1);
        double y2 = yOf(item1);
        double dx = Math.abs(x1 - x2) - (item1.getWidth() + item.getWidth()) / 2.0F;
        double dy = Math.abs(y1 - y2) - (item1.getHeight() + item.getHeight()) / 2.0F;
        boolean overlapped = (dx < 0 && dy < 0);
        if(overlapped) return true;
        // The second try shifts the other item left by this item's width: x1 0, width 10 and x2
        // 15, width 10 give a gap of 5 on the first test and -5 here, so the nodes collide if dy
        // is also negative.
        dx = Math.abs(x1 - (x2-item.getWidth())) - (item1.getWidth() + item.getWidth()) / 2.0F;
        if(dx < 0 && dy < 0) return true;
        return false;
    }

    public boolean overlaps(Node that) {
        LayoutItem item1 = that.getItem();
        double x1 = xOf(item);
        double y1 = yOf(item);
        double x2 = xOf(item1);
        double y2 = yOf(item1);
        double dx = Math.abs(x1 - x2) - (item1.getWidth() + item.getWidth()) / 2.0F;
        double dy = Math.abs(y1 - y2) - (item1.getHeight() + item.getHeight()) / 2.0F;
        return dx < 0 && dy < 0;
    }

    public boolean overlapsWithin(Node that, double epsilon) {
        LayoutItem item1 = that.getItem();
        double x1 = xOf(item);
        double y1 = yOf(item);
        double w1 = item.getWidth();
        double h1 = item.getHeight();
        double x2 = xOf(item1);
        double y2 = yOf(item1);
        double w2 = item1.getWidth();
        double h2 = item1.getHeight();
        // Here x is read as a left edge: the gap is the x distance minus the width of the item
        // with the smaller x, and a gap within 2*epsilon still counts. For x1 0, w1 10, x2 12 and
        // epsilon 1.5 the gap is 12-10-3, which is -1.
        double dx = (x1 < x2 ? Math.abs(x1-x2) - w1 : Math.abs(x1-x2) - w2) - epsilon * 2;
        double dy = Math.abs(y1-y2) - (h1+h2)/2 - epsilon * 2;
        return dx < 0 && dy < 0 ;
    }
}
