/*
 * Substitutes arguments into "{}" placeholders from left to right and returns the text together
 * with an optional trailing Throwable.
 */
package hc0;

import ic0.StringUtil;

public class MessageFormatter {

    /**
     * Each argument fills the next "{}", and text after the last filled placeholder is appended
     * once the final argument is placed. For "a{}b{}c" with 1 and 2, the first call appends "a1"
     * and returns 3, the second appends "b2" and returns 6, then "c" is added to give "a1b2c". If
     * there are more arguments than placeholders and the last argument is a Throwable, it becomes
     * the exception instead of text.
     */
    public static FormatLog format(String format, Object... argArray) {
        if (StringUtil.isEmpty(format)) {
            return new FormatLog("");
        }
        if (argArray == null || argArray.length == 0) {
            return new FormatLog(format);
        }
        int index = 0;
        int totalArgumentsMatched = 0;
        StringBuilder msg = new StringBuilder("");
        for (int i = 0; i < argArray.length; i++) {
            index = appendArgument(msg, format, argArray[i], index);
            if (index < 0) {
                break;
            } else {
                totalArgumentsMatched++;
            }
            if (i == argArray.length - 1 && index < format.length()) {
                msg.append(format.substring(index));
            }
        }
        Throwable throwable = null;
        if (argArray.length > totalArgumentsMatched) {
            if (argArray[argArray.length - 1] instanceof Throwable) {
                throwable = (Throwable)argArray[argArray.length - 1];
            }
        }
        return new FormatLog(msg.toString(), throwable);
    }

    /**
     * Returns the index just past the filled "}", or -1 when no placeholder remains, after
     * appending the rest of the format. A brace with a non-empty key such as "{x}" is copied as
     * written and the search resumes after it. Any exception also yields -1.
     */
    public static int appendArgument(StringBuilder msg, String format, Object val, int index) {
        try {
            if (index >= format.length()) {
                return -1;
            }
            int tokenIndex = format.indexOf("{", index);
            if (tokenIndex < 0 || tokenIndex == format.length() - 1) {
                msg.append(format.substring(index));
                return -1;
            }
            tokenIndex++;
            int end = format.indexOf("}", tokenIndex);
            if (end < 0) {
                msg.append(format.substring(index));
                return -1;
            }
            msg.append(format.substring(index, tokenIndex - 1));
            String key = format.substring(tokenIndex, end);
            if (StringUtil.isEmpty(key)) {
                msg.append(val != null ? val.toString() : "");
                return end + 1;
            } else {
                msg.append(format.substring(tokenIndex-1, tokenIndex));
                return appendArgument(msg, format, val, tokenIndex);
            }
        } catch (Exception e) {
            return -1;
        }
    }
}
