/*
 * Plain holder that pairs spoken text with its priority; both fields are public and mutable.
 */
package navi;

/** A sentence the navigation wants spoken, with its priority. */
public class TtsText {
    public String text;
    public int priority;

    public TtsText(String text, int priority) {
        this.text = text;
        this.priority = priority;
    }
}
