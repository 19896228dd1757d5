package mvp;

/** A view of the MVP contracts, bound to its presenter. */
public interface BaseView<P> {
}
