package kotlin.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Set builders under the names the callers use. */
public class f_2 {
    /** An empty set. */
    public static <T> Set<T> hundredfortythreewjhfcshc() {
        return Collections.emptySet();
    }

    /** A mutable set of the elements, in their order. */
    @SafeVarargs
    public static <T> Set<T> hundredfortythreezmhmg(T... elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
