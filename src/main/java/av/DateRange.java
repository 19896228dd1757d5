/*
 * Holds the number of days a time picker lists.
 */
package av;

/** How many days a time picker offers. */
public class DateRange {
    public int dayCount;

    public DateRange(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getDayCount() {
        return dayCount;
    }
}
