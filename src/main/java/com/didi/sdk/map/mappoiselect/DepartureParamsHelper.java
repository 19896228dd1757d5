/*
 * Merges a page's scene parameters with the controller type and the suggestion flag into one new
 * map for each departure change.
 */
package com.didi.sdk.map.mappoiselect;

import java.util.HashMap;
import java.util.Map;

/** Builds the parameters sent with a departure change: the page's scene parameters, the controller type and whether the address came from a suggestion. */
public class DepartureParamsHelper {
    public static Map<String, Object> build(Map<String, Object> sceneParams, DepartureControllerType type, boolean isSug) {
        // Copying leaves the caller's map unchanged, and null scene parameters start from an empty
        // map.
        Map<String, Object> params = sceneParams == null ? new HashMap<String, Object>() : new HashMap<>(sceneParams);
        // type must not be null. These two keys replace any scene entry of the same name, so a
        // scene "is_sug" of "x" ends up as the boolean.
        params.put("controller_type", type.name());
        params.put("is_sug", isSug);
        return params;
    }
}
