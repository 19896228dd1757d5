package ba;

/** Traffic info of the route being guided. */
public class NavTrafficInfo {
}
