/*
 * One accessor; the tag is untyped, so callers cast it back themselves.
 */
package xa;

/** A request the web view hands to the container: the tag is the platform object it wraps. */
public interface BaseRequest {
    Object getTag();
}
