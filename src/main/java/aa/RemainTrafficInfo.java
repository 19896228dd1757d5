package aa;

/** The traffic left on the route ahead. */
public class RemainTrafficInfo {
}
