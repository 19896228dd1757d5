/*
 * A single-method interface that returns the registered names as an array.
 */
package ym;

/** A set of config (store) names registered with ConfigManager. */
public interface ConfigSource {
    String[] getKeys();
}
