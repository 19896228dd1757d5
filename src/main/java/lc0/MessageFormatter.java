/*
 * Fills empty "{}" placeholders in a format string with the arguments in order and returns the
 * text as a FormatLog. format walks the arguments, letting appendFormatted copy text up to the
 * next placeholder and substitute one value, and stops when no placeholder remains. An argument
 * left over at the end that is a Throwable becomes the FormatLog's exception.
 */
package lc0;

/**
 * Message formatter
 */
public class MessageFormatter {
    public static FormatLog format(String format, Object... vars) {
        if (mc0.StringUtils.isEmpty(format)) {
            return new FormatLog("");
        }
        // With no arguments the format is returned unchanged, braces included.
        if (vars == null || vars.length == 0) {
            return new FormatLog(format);
        }

        StringBuilder sb = new StringBuilder("");
        int index = 0;
        int iVar = 0;
        for (int i = 0; i < vars.length; i++) {
            // index is the position in format just after the last substituted placeholder, or -1
            // once the rest of the format has already been copied.
            index = appendFormatted(sb, format, vars[i], index);
            if (index < 0) {
                break;
            }
            iVar++;
            // After the last argument fills a placeholder, any text following it is copied here.
            if (i == vars.length - 1) {
                if (index < format.length()) {
                    sb.append(format.substring(index));
                }
            }
        }
        // a trailing Throwable without its own placeholder is taken as the exception
        Throwable e = null;
        // Example: "id={}" with (5, ex) fills "id=5", then the second call finds no text left and
        // returns -1, so iVar is 1 and ex becomes the exception.
        if (vars.length > iVar) {
            if (vars[vars.length - 1] instanceof Throwable) {
                e = (Throwable) vars[vars.length - 1];
            }
        }
        return new FormatLog(sb.toString(), e);
    }

    /**
     * Copies format from index up to the next empty "{}" and appends var there, returning the
     * position after "}"; returns -1 after copying the remaining text when no placeholder is left.
     */
    public static int appendFormatted(StringBuilder sb, String format, Object var, int index) {
        try {
            if (index >= format.length()) {
                return -1;
            }

            int indexB = format.indexOf("{", index);
            // A "{" as the last character cannot open a placeholder.
            if (indexB < 0 || indexB == format.length() - 1) {
                sb.append(format.substring(index));
                return -1;
            }
            int indexE = format.indexOf("}", indexB + 1);
            if (indexE < 0) {
                sb.append(format.substring(index));
                return -1;
            }

            sb.append(format.substring(index, indexB));
            // Non-empty braces are kept literally and the search resumes after "{", so "{x}{}"
            // with var 7 becomes "{x}7".
            if (mc0.StringUtils.isEmpty(format.substring(indexB + 1, indexE))) {
                sb.append(var != null ? var.toString() : "");
                return indexE + 1;
            } else {
                sb.append(format.substring(indexB, indexB + 1));
                return appendFormatted(sb, format, var, indexB + 1);
            }
        } catch (Exception e) {
            return -1;
        }
    }
}
