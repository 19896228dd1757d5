/*
 * Mutable pair of display text and an int tag, with plain accessors and no checks on either value.
 */
package tr;

public class TagInfo {
    public String text;
    public int tag;

    public TagInfo(String text, int tag) {
        this.text = text;
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setText(String text) {
        this.text = text;
    }
}
