/*
 * Declares a final class in package keys that has no fields or methods.
 */
package keys;

public final class SecretKeys {
}
