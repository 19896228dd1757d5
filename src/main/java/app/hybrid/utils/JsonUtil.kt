package app.hybrid.utils

import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * Helpers for copying and serializing JSON objects.
 */
class JsonUtil
{
    companion object
    {
        /**
         * Returns a new object holding all entries of [src] plus [extras], or null if that fails.
         */
        @JvmStatic
        fun copyFrom(src: JSONObject?, extras: Pair<String, Any?>) : JSONObject?
        {

            // Any exception, including from put, makes the result null rather than a partial copy.
            return try
            {
                val dst = JSONObject()
                // A null src yields an object holding only the extra entry.
                src?.run{
                    keys()?.forEach {
                        dst.put(it, opt(it))
                    }
                }

                // Put last, so it overrides any same-named key copied from src.
                dst.put(extras.first, extras.second)

                dst
            }
            catch (ignore: Throwable)
            {
                null
            }

        }


        @JvmStatic
        fun toJsonString(json: JSONObject?): String? {
            // Null input gives null, not the string "null".
            return json?.toString()
        }
    }
}
