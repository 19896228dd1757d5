/*
 * Holds one response-body value; the no-argument constructor leaves it at 0 until it is assigned.
 */
package d60;

public class ResponseBodyInfo {

    public long responseBodyFlow;

    public ResponseBodyInfo() {
    }

    public ResponseBodyInfo(long responseBodyFlow) {
        this.responseBodyFlow = responseBodyFlow;
    }
}
