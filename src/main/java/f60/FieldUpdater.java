package f60;

import java.lang.reflect.Field;

/**
 * Reflection helper that writes one field on an object.
 */
public class FieldUpdater {

    /**
     * 通过反射修改类实例的私有字段值
     *
     * @param filedName 要修改的字段名称
     * @param ff        包含该字段的类实例
     * @param newValue  字段的新值
     */
    public static void setField(final String filedName, final Object ff, final Object newValue) {
        // Only fields declared on the runtime class itself are found, not inherited ones, and a
        // null ff throws NullPointerException, which is wrapped like any other failure.
        try {
            // 获取类实例中指定名称的字段对象
            final Field field = ff.getClass().getDeclaredField(filedName);
            // 设置字段可访问，即使是私有字段也可以修改
            field.setAccessible(true);
            // 设置字段的新值
            field.set(ff, newValue);
        } catch (final Exception e) {
            // 出现异常时抛出运行时异常，包含原始异常信息
            throw new RuntimeException("updateFiled failed: filedName = " + filedName, e);
        }
    }

}
