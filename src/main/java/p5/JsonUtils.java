/*
 * Parses a JSON string into an instance of the given class using a new Gson instance.
 */
package p5;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
