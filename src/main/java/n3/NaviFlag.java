package n3;

/** The navigation engine's flags. */
public class NaviFlag {
}
