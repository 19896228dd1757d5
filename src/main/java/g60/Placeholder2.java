/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package g60;

public final class Placeholder2
{
}
