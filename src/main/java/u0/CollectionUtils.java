package u0;

import android.text.TextUtils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * Joined via each element's toString.
     */
    public static final CharSequence DEFAULT_JOIN_SEPARATOR = ",";

    public CollectionUtils() {
        throw new AssertionError();
    }

    /**
     * join the elements of list by default separator.
     *
     * @param list 需要链接的集合
     * @return link by "," in list
     */
    public static String join(Iterable list) {
        // Null input yields null, not "". An empty iterable yields "".
        if (list == null) {
            return null;
        } else {
            return TextUtils.join(DEFAULT_JOIN_SEPARATOR, list);
        }
    }

    /**
     * 获取集合数量
     *
     * @param list 集合
     * @return 返回结果
     */
    public static <V> int size(Collection<V> list) {
        // Null counts as size 0.
        return list == null ? 0 : list.size();
    }

    /**
     * 判断是否空集合
     *
     * @param list 集合
     * @return 返回结果
     */
    public static <V> boolean isEmpty(Collection<V> list) {
        return list == null || list.size() == 0;
    }

}
