package ba;

/** Options of a navigation. */
public class NaviOptions {
}
