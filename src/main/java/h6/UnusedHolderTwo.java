/*
 * Declares an empty final class with no members.
 */
package h6;

public final class UnusedHolderTwo
{

}
