/*
 * Config declares no fields or methods.
 */
package encrypt;

public final class Config {
}
