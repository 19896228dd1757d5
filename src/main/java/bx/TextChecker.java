/*
 * One shared instance; the answer is an int code, not a boolean.
 */
package bx;

/** Checks a text before it is synthesized: 0 when it can be spoken, 1 when it is empty or only blanks. */
public class TextChecker {
    private static final TextChecker INSTANCE = new TextChecker();

    public static TextChecker getInstance() {
        return INSTANCE;
    }

    public int check(String text) {
        // null, "" and "   " all give 1; " a " gives 0.
        return text == null || text.trim().isEmpty() ? 1 : 0;
    }
}
