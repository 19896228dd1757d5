package cp;

import java.util.Comparator;

public final class CenterAscComparator implements Comparator<Peak> {
    public static final CenterAscComparator INSTANCE = new CenterAscComparator();

    @Override
    public int compare(Peak o1, Peak o2) {
        // Centers are compared numerically, so centers less than 1 apart still order correctly; 2.7
        // vs 2.1 gives a positive result.
        return Double.compare(o1.center, o2.center);
    }
}
