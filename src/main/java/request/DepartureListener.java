package request;

/** Kept by the departure store for its page; the store itself calls nothing on it. */
public interface DepartureListener {
}
