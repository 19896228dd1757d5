package w;

/** An extra element the navigation engine keeps in view beside the zoom points. */
public class ZoomPointElement {
}
