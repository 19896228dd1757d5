package navevent;

/** A navigation event on the route. */
public class NaviEvent {
}
