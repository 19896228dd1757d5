/*
 * hasBaseInfo only tests base_info for null; a present BaseInfo may still carry a null poi_id.
 */
package o4;

/** A place search answer: its id and, when found, the place's base info. */
public class SearchResult {
    public String searchId;
    public BaseInfo base_info;

    public boolean hasBaseInfo() {
        return base_info != null;
    }

    /** The found place. */
    public static class BaseInfo {
        public String poi_id;
    }
}
