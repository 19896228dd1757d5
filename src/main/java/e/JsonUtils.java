/*
 * Wraps Gson to convert between JSON text and objects. A null input or any conversion exception
 * gives a null result, and the exception message is logged under the shared logger.
 */
package e;

import com.google.gson.Gson;

import logging.AppLogger;

public class JsonUtils {

    public static final AppLogger LOGGER = com.didi.sdk.logging.LoggerFactory.getLogger("JsonUtil");

    /**
     * json转对象
     */
    public static  <T> T fromJson(String json, Class<T> t){
        if (json == null){
            return null;
        }
        try {
            // A new Gson instance is built on each call, so calls share no converter state.
            return new Gson().fromJson(json, t);
        }catch (Exception e){
            LOGGER.error("JsonUtil", e.getMessage());
            return null;
        }
    }

    /**
     * 对象转json
     */
    public static String toJson(Object object){
        if (object == null){
            return null;
        }
        try {
            return new Gson().toJson(object);
        }catch (Exception e){
            LOGGER.error("JsonUtil", e.getMessage());
            return null;
        }
    }

}
