package kotlin.collections;

import java.util.List;

public class hundredfortythreeqcqan_2 {
    // T must not be primitive type
    public static <T> List<T> hundredfortythreelmoqjru(T[] obj) {
        // The list is fixed-size and backed by the array, so writes show through both ways, and
        // add or remove throw UnsupportedOperationException.
        return java.util.Arrays.asList(obj);
    }
}
