/*
 * Forwards each write to FieldUpdater.setField with the same field name, target and value.
 */
package f60;

/** Field writes by reflection (FieldUpdater under the name RabbitManager uses). */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    public static void setFieldValue(String fieldName, Object target, Object value) {
        FieldUpdater.setField(fieldName, target, value);
    }
}
