package refreshapi;

/** The header view pulled down to refresh. */
public interface RefreshHeaderView {
}
