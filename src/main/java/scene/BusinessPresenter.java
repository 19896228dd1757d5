package scene;

/** The presenter of one map-router scene (pick-up, wait, send-off) of a business. */
public interface BusinessPresenter {
}
