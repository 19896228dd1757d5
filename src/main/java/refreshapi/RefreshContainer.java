package refreshapi;

/** The layout that hosts a pull-to-refresh header and footer. */
public interface RefreshContainer {
}
