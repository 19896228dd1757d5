/*
 * Only holds the nested Listener type; the private constructor means no SlideHelper object is ever
 * created.
 */
package helper;

/** Slide-to-confirm support: what a slide control tells the one that drives it. */
public final class SlideHelper {
    private SlideHelper() {
    }

    /** A slide control as its driver sees it. */
    public interface Listener {
        /** Whether the button can be slid now. */
        boolean isButtonEnabled();

        /** Sets the images of the sliding button and of its track. */
        void setImageResources(int slidingButtonResourceId, int slideLayoutResourceId);
    }
}
