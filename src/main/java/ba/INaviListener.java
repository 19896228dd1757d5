package ba;

/** Told of the navigation engine's events. */
public interface INaviListener {
}
