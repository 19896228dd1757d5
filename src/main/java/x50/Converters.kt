/*
 * Room type converters that turn string lists, IpRecord lists and maps into Gson JSON text and
 * back. Each writer stores null as an empty string, and each reader turns a null column into a new
 * empty collection.
 */
package x50

import androidx.room.TypeConverter
import com.didiglobal.lolly.data.IpRecord
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import y50.fromJson
import y50.toMap

class Converters {

    companion object {

        @JvmStatic
        @TypeConverter
        fun stringListToJson(list: List<String>?): String {
            // The safe call skips Gson for null, and orEmpty turns that null into an empty string.
            return list?.let(Gson()::toJson).orEmpty()
        }

        @JvmStatic
        @TypeConverter
        fun mapToJson(map: Map<String, Any?>?): String {
            return map?.let(Gson()::toJson).orEmpty()
        }

        @JvmStatic
        @TypeConverter
        fun jsonToStringList(json: String?): List<String> {
            // The anonymous TypeToken subclass keeps the List<String> element type, which erasure
            // would drop, for the generic fromJson call.
            val type = object : TypeToken<List<String>>() {}.type
            return json?.let { it.fromJson<List<String>>(type) } ?: arrayListOf()
        }

        @JvmStatic
        @TypeConverter
        fun ipRecordListToJson(list: List<IpRecord>?): String {
            return list?.let(Gson()::toJson).orEmpty()
        }

        @JvmStatic
        @TypeConverter
        fun jsonToIpRecordList(json: String?): List<IpRecord> {
            val type = object : TypeToken<List<IpRecord>>() {}.type
            return json?.let { it.fromJson<List<IpRecord>>(type) } ?: arrayListOf()
        }

        @JvmStatic
        @TypeConverter
        fun jsonToMap(json: String?): HashMap<String, Any> {
            // A null column yields a new empty HashMap.
            return json?.toMap() ?: hashMapOf()
        }
    }
}
