/*
 * Shortens place names for map labels into lines of ten characters, either as a fold-mode pair or
 * as two lines joined by a newline. Longer names are cut and end with an ellipsis.
 */
package text;

/** Place names for the map's labels. */
public class AddressFormatter {
    /**
     * The number of characters per label line. A cut line keeps LINE - 1 characters plus the
     * ellipsis, so it is still ten characters long.
     */
    private static final int LINE = 10;

    /**
     * A name in fold mode: {name} when it fits one line, {first line, "n"} when it is cut, {name, "y"} when it may
     * wrap (two lines at most); null for an empty name.
     */
    public static String[] splitFoldable(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (name.length() <= LINE) {
            return new String[]{name};
        }
        // For example, a 15-character name gives {name, "y"}, while a 25-character name gives its
        // first 9 characters plus "…" and "n".
        return name.length() <= 2 * LINE ? new String[]{name, "y"} : new String[]{name.substring(0, LINE - 1) + "…", "n"};
    }

    /** The name broken into lines of 10 characters (two at most, the rest cut); lines[0] is set to the number of lines. */
    public static String formatName(String name, int[] lines) {
        // lines must have at least one element, because every path writes lines[0].
        if (name == null) {
            lines[0] = 0;
            return "";
        }
        if (name.length() <= LINE) {
            lines[0] = 1;
            return name;
        }
        lines[0] = 2;
        String second = name.substring(LINE);
        // For example, with 25 characters: characters 0–9, a newline, then characters 10–18 and
        // "…", because the remaining 15 characters are longer than LINE.
        return name.substring(0, LINE) + "\n" + (second.length() > LINE ? second.substring(0, LINE - 1) + "…" : second);
    }
}
