package servingapi;

/** The serving part's token holder; it offers no members yet. */
public interface ServingToken {
}
