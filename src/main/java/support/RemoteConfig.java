/*
 * getParam's answer is kept only if it is a Number; for example, a string "5" gives defaultValue,
 * while 5 or 5.0 passes through.
 */
package support;

import com.didichuxing.apollo.sdk.Apollo;

/** A number of a remote toggle's experiment, or the default when the toggle or its value is missing. */
public class RemoteConfig {
    public static Number getNumber(String toggle, String key, Number defaultValue) {
        Object value = Apollo.getToggle(toggle).getExperiment().getParam(key, defaultValue);
        return value instanceof Number ? (Number) value : defaultValue;
    }
}
