package navi.route;

/** The parameters of a route request, written into its URL. */
public class UrlParamWrapper {
}
