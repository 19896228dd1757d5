package z9;

/** The presenter of the navigation map view. */
public interface NaviPresenter {
}
