/*
 * Contract for reading typed parameters by key and name with a fallback default, plus a per-key
 * allow check.
 */
package monitorapi;

public interface ParamProvider {

    <T> T getParams(String key, String name, T defaultValue);

    boolean allow(String key);
}
