package typecheck;

public class TypeChecks {
    /**
     * 判断对象是否为字符串或数字
     */
    public static boolean isStringOrNumber(Object obj) {
        // True for any Number subclass, including boxed types and BigDecimal; a null argument
        // yields false.
        return obj instanceof String || obj instanceof Number;
    }

}
