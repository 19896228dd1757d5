package refreshapi;

/** The footer view pulled up to load more. */
public interface RefreshFooterView {
}
