/*
 * Contract for objects that can be enabled, disabled and reset.
 */
package bf;

public interface Toggleable {

    void setEnabled(boolean enabled);

    void reset();
}
