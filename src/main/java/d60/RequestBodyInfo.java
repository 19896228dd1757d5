/*
 * Holds one request-body value, fixed at construction.
 */
package d60;

public class RequestBodyInfo {

    public final long requestBodyFlow;

    public RequestBodyInfo(long requestBodyFlow) {
        this.requestBodyFlow = requestBodyFlow;
    }
}
