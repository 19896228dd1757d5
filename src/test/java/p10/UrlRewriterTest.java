/*
 * Checks UrlRewriter with one rule that maps a host to a loopback address and port. URLs and
 * HttpURLConnections that contain the host are rewritten, with their path and query appearing
 * once. A URL that matches no rule comes back as the same object. After clear, strings pass
 * through unchanged.
 */
package p10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** URL rewriting rules: a matching rule replaces its text, the query is kept once. */
public class UrlRewriterTest {

    @Test
    public void matchingRuleRewritesAndKeepsTheQueryOnce() throws Exception {
        UrlRewriter rewriter = new UrlRewriter();
        rewriter.addRule("api.example.test", "127.0.0.1:8080");

        assertEquals(new URL("http://127.0.0.1:8080/v1/a?x=1"),
                rewriter.rewriteUrl(new URL("http://api.example.test/v1/a?x=1")));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example.test/b?y=2").openConnection();
        // openConnection does not connect, so the connection's URL can be rewritten without a
        // server; the query y=2 appears once.
        assertEquals("http://127.0.0.1:8080/b?y=2", rewriter.rewriteHttpConnection(connection).getURL().toString());

        URL other = new URL("http://other.test/a?x=1");
        assertSame(other, rewriter.rewriteUrl(other));
        rewriter.clear();
        assertEquals("http://api.example.test/", rewriter.rewriteString("http://api.example.test/"));
    }
}
