/*
 * Lets any object be a single-column picker entry through its text.
 */
package av;

/** An entry of a single-column picker; getText is what the wheel shows. */
public interface PickerData {
    String getText();
}
