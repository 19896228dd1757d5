/*
 * Stores a single static HeaderSource supplying string header maps. A later setSource replaces it,
 * and getSource may return null.
 */
package dd;

import java.util.HashMap;

/**
 * 持有请求头来源
 */
public class HeaderRegistry {


    public interface HeaderSource {
        HashMap<String, String> getHeaders();
    }

    public static HeaderSource source;

    public static void setSource(HeaderSource source) {
        HeaderRegistry.source = source;
    }

    public static HeaderSource getSource() {
        return source;
    }

}
