/*
 * Immutable holder: oid is fixed at construction and may be null.
 */
package strive;

/** The grab that an answer is about: its order id. */
public class StriveInfo {
    public final String oid;

    public StriveInfo(String oid) {
        this.oid = oid;
    }
}
