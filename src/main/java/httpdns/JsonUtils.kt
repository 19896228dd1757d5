/*
 * Wraps Gson parsing so that failures yield empty collections instead of exceptions, and formats a
 * string set for logs.
 */
package httpdns

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic

object JsonUtils {

  @JvmStatic
  val gson = Gson()

  @JvmStatic
  fun <T> parseList(string: String?, type: Type): List<T> {
    return try {
      // An empty string is passed to Gson as null rather than parsed.
      Gson().fromJson<List<T>>(
        if (TextUtils.isEmpty(string)) null else string,
        type
      )
    } catch (e: Exception) {
      e.printStackTrace()
      arrayListOf()
    }
  }

  @JvmStatic
  fun <T> parseMap(string: String?): HashMap<String, T> {
    return try {
      Gson().fromJson<HashMap<String, T>>(
        if (TextUtils.isEmpty(string)) null else string,
        object : TypeToken<HashMap<String, T>>() {}.type
      )
    } catch (e: Exception) {
      HashMap()
    }
  }

  @JvmStatic
  fun Set<String>.printMost(num: Int): String {
    // A set of 5 with num 3 gives "top3=" plus the first three elements in iteration order, then
    // the total count 5.
    return if (this.size <= num) {
      gson.toJson(this)
    } else {
      "top" + num + "=" + gson.toJson(this.toList().subList(0, num)) + " ... 共" + this.size + "个"
    }
  }

}
