package av;

/** A picker cell that is just its text. */
public class TextItem implements PickerItem {
    public final String value;

    public TextItem(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the text so the item reads as its value wherever toString is used.
     */
    @Override
    public String toString() {
        return value;
    }
}
