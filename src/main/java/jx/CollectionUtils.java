/*
 * Tests whether a list is non-null and holds at least one element.
 */
package jx;

import java.util.List;

public class CollectionUtils {
    /**
     * 判断列表是否非空
     */
    public static final boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }
}
