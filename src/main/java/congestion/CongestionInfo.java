package congestion;

/** Congestion ahead on the route. */
public class CongestionInfo {
}
