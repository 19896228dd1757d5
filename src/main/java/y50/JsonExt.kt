/*
 * Kotlin String extensions that parse JSON through one shared Gson instance, which is created when
 * the file loads and used by both functions.
 */
package y50

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

private val gson = Gson()

/** Reads this JSON text as type. */
fun <T> String.fromJson(type: Type): T = gson.fromJson(this, type)

/** Reads this JSON object text as a map; "" or malformed text gives an empty map. */
fun String.toMap(): HashMap<String, Any> = try {
    // The anonymous TypeToken subclass carries the full HashMap<String, Any> type to Gson at
    // runtime, so the parsed result is a map and not a raw object.
    gson.fromJson<HashMap<String, Any>>(this, object : TypeToken<HashMap<String, Any>>() {}.type) ?: hashMapOf()
} catch (e: Exception) {
    hashMapOf()
}
