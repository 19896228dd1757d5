/*
 * An immutable pairing of a content type with body bytes; the array is stored as given.
 */
package va;

/** The body a page posts with a request. */
public class RequestBody {
    public final String contentType;
    public final byte[] content;

    public RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }
}
