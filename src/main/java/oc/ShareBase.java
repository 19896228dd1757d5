/*
 * Empty marker interface with no members; ShareContract extends it.
 */
package oc;

public interface ShareBase {
}
