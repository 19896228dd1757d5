/*
 * A single-method source of an int id for the URL filter package.
 */
package urlfilter;

/** Supplies an id. */
public interface IdProvider {

    int getId();
}
