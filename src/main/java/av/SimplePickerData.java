/*
 * Picker entry that wraps one string, used as both its display text and its toString.
 */
package av;

public class SimplePickerData implements PickerData {
    private String mData;

    public SimplePickerData(String data) {
        this.mData = data;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        // Any exception yields false: a ClassCastException when obj is another type, or a
        // NullPointerException when obj or mData is null.
        try {
            return this.mData.equals(((SimplePickerData) obj).getText());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getText() {
        return this.mData;
    }

    @Override
    public String toString() {
        return this.mData;
    }
}
