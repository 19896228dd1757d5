/*
 * Immutable once built: the constructor fixes the three values, which are read through the public
 * final fields.
 */
package params;

/** What one page load of the message list asks for. */
public class Params {
    public final int mTabType;
    /** 1: the page is appended to the shown list; otherwise it replaces it. */
    public final int mRefreshType;
    public final int mPageNumber;

    public Params(int tabType, int refreshType, int pageNumber) {
        mTabType = tabType;
        mRefreshType = refreshType;
        mPageNumber = pageNumber;
    }
}
