/*
 * Guide builder type with a nested Params class that has no fields.
 */
package navguide;

/** Builds the guidance view. */
public class GuideBuilder {
    public static class Params {
    }
}
