/*
 * Declares a public class in package yv with no members.
 */
package yv;

public class Utils {
}
