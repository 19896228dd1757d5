/*
 * A predicate over okhttp URLs: true keeps the URL, false leaves it out.
 */
package urlfilter;

import okhttp3.HttpUrl;

/** Chooses URLs. */
public interface HttpUrlFilter {

    boolean accept(HttpUrl httpUrl);
}
