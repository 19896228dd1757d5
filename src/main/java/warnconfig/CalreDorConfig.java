/*
 * These values are static and not final, so a change made anywhere applies at once to every
 * reader. The pause is 60 × 1000 = 60 000 ms, one minute.
 */
package warnconfig;

/** The road-hazard warning's settings: warn within this distance (m), approach step (m), pause between warnings (ms). */
public class CalreDorConfig {
    public static double calreDorDistance = 200;
    public static double approachDistance = 5;
    public static long calreDorBreakTime = 60 * 1000L;
}
