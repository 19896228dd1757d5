/*
 * Describes an outgoing request by its URL, its path and a map of string parameters.
 */
package qt;

import java.util.Map;

public interface RequestSpec {

    public String getUrl();

    public String getPath();

    public Map<String, String> getParams();
}
