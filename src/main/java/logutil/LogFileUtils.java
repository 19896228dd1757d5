/*
 * Formats the date part of log file names and finds a folder's log files by type, name and date
 * through the regular expressions here. Every lister starts from listAllFiles, so subfolders are
 * skipped and a missing folder gives an empty array.
 */
package logutil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Names of the log files: "&lt;type&gt;-&lt;name&gt;-&lt;yyyyMMdd&gt;-&lt;index&gt;.log".
 */
public final class LogFileUtils {
    /**
     * Allows only lowercase letters in the type; with a type given, getLogFilePattern accepts any
     * characters in it.
     */
    private static final Pattern ANY = Pattern.compile("^([a-z]+)-(.+)-(\\d{8})-(\\d+)\\.log$");

    private LogFileUtils() {
    }

    public static String formatDate(Date date) {
        // Makes a new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US
        // keeps the eight digits ASCII, as \d{8} needs.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** Groups: 1 type, 2 name, 3 date, 4 index. */
    public static Pattern getLogFilePattern(String typeName) {
        // The quoted type is matched literally, not as regex syntax. The greedy name group still
        // takes inner dashes: "app-my-name-<8 digits>-2.log" gives the name "my-name".
        return Pattern.compile("^(" + Pattern.quote(typeName) + ")-(.+)-(\\d{8})-(\\d+)\\.log$");
    }

    /** The files of one type, name and date; empty when there are none or no folder. */
    public static File[] listLogFiles(File dir, String typeName, String namePrefix, String datePart) {
        List<File> out = new ArrayList<>();
        for (File f : listAllFiles(dir)) {
            Matcher m = getLogFilePattern(typeName).matcher(f.getName());
            // Name and date must match exactly, not as prefixes.
            if (m.matches() && m.group(2).equals(namePrefix) && m.group(3).equals(datePart)) {
                out.add(f);
            }
        }
        return out.toArray(new File[0]);
    }

    /** The log files of a date, of one type or of any type when typeName is null. */
    public static File[] listFilesByDate(File dir, String typeName, Date date) {
        String day = formatDate(date);
        Pattern p = typeName == null ? ANY : getLogFilePattern(typeName);
        List<File> out = new ArrayList<>();
        for (File f : listAllFiles(dir)) {
            Matcher m = p.matcher(f.getName());
            if (m.matches() && m.group(3).equals(day)) {
                out.add(f);
            }
        }
        return out.toArray(new File[0]);
    }

    /** Every plain file of the folder; empty when there is no folder. */
    public static File[] listAllFiles(File dir) {
        // listFiles gives null for a path that is not a folder or cannot be read, and both cases
        // become an empty array.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        List<File> out = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                out.add(f);
            }
        }
        return out.toArray(new File[0]);
    }
}
