/*
 * An immutable wrapper around one result code, set once in the constructor.
 */
package errorinfo;

/** The outcome of a check of the address SDK's params: 1 passed, otherwise the code of what is missing. */
public class ErrorInfo {
    public final int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }
}
