/*
 * Declares an empty final class with no fields or methods.
 */
package yg0;

public final class DnsConfig {
}
