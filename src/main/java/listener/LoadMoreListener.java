/*
 * Lets a list ask its owner for more items through onLoadMore.
 */
package listener;

/** Asked for the next page when the list's end is shown. */
public interface LoadMoreListener {
    void onLoadMore();
}
