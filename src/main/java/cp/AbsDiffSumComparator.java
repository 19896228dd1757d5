/*
 * Orders peaks by absDiffSum, largest first, through one shared stateless instance.
 */
package cp;

import java.util.Comparator;

public final class AbsDiffSumComparator implements Comparator<Peak> {
    public static final AbsDiffSumComparator INSTANCE = new AbsDiffSumComparator();

    @Override
    public int compare(Peak o1, Peak o2) {
        return o2.absDiffSum - o1.absDiffSum;
    }
}
