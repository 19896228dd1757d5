/*
 * Reads a declared field by reflection, opening private ones on request; any failure is logged and
 * yields null.
 */
package wt

fun getFieldSafe(obj: Any, fieldName: String, isPrivate: Boolean = false): Any? {
    return try {
        val field = obj.javaClass.getDeclaredField(fieldName)
        if (isPrivate) field.isAccessible = true
        field.get(obj)
    } catch (e: Exception) {
        Logger.logError("getFieldSafe error on $obj $fieldName")
        null
    }
}
