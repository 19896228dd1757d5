/*
 * Parses JSON with one shared Gson instance; a Type argument also allows generic targets such as
 * lists.
 */
package vw

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    private val gson = Gson()

    /** The JSON read as the given type. */
    fun <T> fromJson(json: String, type: Type): T? = gson.fromJson(json, type)
}
