package n3;

/** Names of the navigation toggles. */
public class NaviConfig {
    /** Route points and way points come from the route even when a proxy is selected. */
    public static final String DidiTraverId = "hawaii_didi_traver_id";
}
