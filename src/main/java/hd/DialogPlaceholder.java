/*
 * Empty class with only a default constructor and no state or behavior.
 */
package hd;

public class DialogPlaceholder {
    public DialogPlaceholder() {
    }

}
