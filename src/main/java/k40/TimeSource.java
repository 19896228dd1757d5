/*
 * A time source that returns a `long` time and can be reset.
 */
package k40;

public interface TimeSource {

    long getTime();

    void reset();
}
