/*
 * Both parts are strings, read by callers to build a request.
 */
package param;

/** A named request parameter. */
public interface Param {

    String getName();

    String getValue();
}
