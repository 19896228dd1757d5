/*
 * Lets a slide-to-confirm control report, by one callback, that the slide reached its end.
 */
package listener;

/** Told when the driver has slid a slide-to-confirm control to its end. */
public interface SliderListener {
    void onSlideComplete();
}
