/*
 * Holds one peak's absDiffSum, center and sign flag as mutable fields.
 */
package cp;

public final class Peak {
    public int absDiffSum;
    public float center;
    public boolean positive;
}
