package g0;

/** Given to b0.NaviWrapper's navigator: the navigator's config. */
public class NaviConfig {
}
