/*
 * Lets pickers read any item's display string through getValue.
 */
package av;

public interface PickerItem {
    String getValue();
}
