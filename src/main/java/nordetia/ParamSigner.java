/*
 * Contract that signs a map of string parameters, returning the result as a string.
 */
package nordetia;

import java.util.Map;

public interface ParamSigner {
    String sign(Map<String, String> params);
}
