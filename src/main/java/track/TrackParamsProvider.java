/*
 * A page supplies its caller id, its entrance page id and its own page id for tracking.
 */
package track;

/** The page's tracking parameters. */
public interface TrackParamsProvider {
    String getCallerId();

    String getEntrancePageId();

    String getPageId();
}
