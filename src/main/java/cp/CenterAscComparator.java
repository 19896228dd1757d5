package cp;

import java.util.Comparator;

public final class CenterAscComparator implements Comparator<Peak> {
    public static final CenterAscComparator INSTANCE = new CenterAscComparator();

    @Override
    public int compare(Peak o1, Peak o2) {
        // The float difference is cast to int, so centers less than 1 apart compare as equal; 2.7
        // vs 2.1 gives 0.
        return (int) (o1.center - o2.center);
    }
}
