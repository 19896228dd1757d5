/*
 * Holds one GPS reading; new samples start with accuracy 100, other fields zero.
 */
package ec0;

public class GpsSample {
    public double speed = 0.0;
    public double accuracy = 100;
    public double bearing = 0.0;
    public long timestamp = 0;

    public GpsSample() {}
}
