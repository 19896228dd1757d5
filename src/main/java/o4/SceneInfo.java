/*
 * A plain holder; the getter returns the field as is, possibly null.
 */
package o4;

/** The search a map card belongs to. */
public class SceneInfo {
    public SearchResult searchResult;

    public SearchResult getSearchResult() {
        return searchResult;
    }
}
