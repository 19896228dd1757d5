package cb;

/** A web client that decides on URL loads. */
public class BaseWebViewClient extends BaseWebClient {
}
