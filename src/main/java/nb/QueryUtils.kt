/*
 * Splits a URL's query into two strings, one of decoded keys and one of decoded values, each
 * joined and framed by '&'.
 */
package nb

import android.text.TextUtils
import java.net.URLDecoder

/**
 * Example: "p?a=1&b=&c%20d=2" gives ["&a&c d&", "&1&2&"]; an empty url gives two empty strings,
 * while a url with no query gives ["&", "&"].
 */
internal fun splitQueryKeysAndValues(url: String): Array<String> {
    if (TextUtils.isEmpty(url)) {
        return arrayOf("", "")
    }
    var query = "&"
    var queryValue = "&"

    val index = url.indexOf("?")
    if (index >= 0 && url.length > index + 1) {
        val queryStr = url.substring(index + 1)
        val queryArr = queryStr.split("&".toRegex()).toTypedArray()

        for (item in queryArr) {
            val position = item.indexOf("=")
            // Items without '=' or with nothing after it are skipped; a decoding failure drops
            // only that key or value.
            if (position >= 0 && item.length > position + 1) {
                try {
                    val tempKey = URLDecoder.decode(item.substring(0, position), "UTF-8")
                    if (!TextUtils.isEmpty(tempKey)) {
                        query = "$query$tempKey&"
                    }
                } catch (throwable: Throwable) {
                }
                try {
                    val tempValue = URLDecoder.decode(item.substring(position + 1), "UTF-8")
                    if (!TextUtils.isEmpty(tempValue)) {
                        queryValue = "$queryValue$tempValue&"
                    }
                } catch (throwable: Throwable) {
                }
            }
        }
    }

    return arrayOf(query, queryValue)
}
