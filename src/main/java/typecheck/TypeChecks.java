/*
 * Tests whether a value is a String or a Number.
 */
package typecheck;

public class TypeChecks {
    /**
     * 判断对象是否为字符串或数字
     */
    public static boolean isStringOrNumber(Object value) {
        return value instanceof String || value instanceof Number;
    }

}
