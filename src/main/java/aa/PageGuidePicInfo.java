/*
 * pointIndex starts at -1, so an unset holder names no point.
 */
package aa;

/** The guide picture a route page shows: where it is fetched and for which point index. */
public class PageGuidePicInfo {
    public String url;
    public int pointIndex = -1;
}
