package f60;

/**
 * Throws a plain RuntimeException rather than NullPointerException.
 */
public class Preconditions {
    /**
     * 检查对象引用是否不为空，如果为空则抛出RuntimeException，并附带指定的错误消息
     * 
     * @param ref      需要检查的对象引用
     * @param errorMsg 当引用为空时抛出异常的错误消息
     * @return 如果引用不为空，则返回该引用
     */
    public static <T> T requireNonNull(T ref, String errorMsg) {
        // 如果传入的对象引用为空，则抛出带错误消息的RuntimeException
        if (ref == null) {
            // A null errorMsg still throws, only with no message.
            throw new RuntimeException(errorMsg);
        }
        // 如果对象引用不为空，则直接返回该引用
        return ref;
    }
}
