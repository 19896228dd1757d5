/*
 * Decides when the active log file changes, and names it from type, prefix, date part and index.
 * shouldRollover rolls at each calendar period boundary, resetting the index to 0, when the log
 * directory changes, and when the file passes the configured maximum size, adding one to the
 * index. On construction and after a directory change it resumes at the highest index already on
 * disk and builds a FileRetentionPolicy for that directory, which cleanup runs for the current
 * date.
 */
package app.logging;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Type;
import com.didi.sdk.logging.util.RollingCalendar;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RollingFileWriter extends FileRollingPolicy {
    public File currentFile;
    public int fileIndex;
    public String typeName;
    public String namePrefix;
    public String datePart;
    /**
     * When zero or more, used in place of the system clock by getCurrentTime.
     */
    public long fixedTime = -1;
    /**
     * Zero means no roll time has been computed yet, which makes the first shouldRollover call
     * roll.
     */
    public long nextRollTime = 0;
    public FileRetentionPolicy retentionPolicy;

    final public RollingCalendar rollingCalendar;
    public TriggerCheck rollChecker = new DefaultTriggerCheck();

    /**
     * The date part comes from the current time, so the index found in the directory belongs to
     * today's files.
     */
    public RollingFileWriter(Type type, String namePrefix) {
        super();
        typeName = type.name;
        this.namePrefix = namePrefix;
        currentDate.setTime(getCurrentTime());
        this.datePart = logutil.LogFileUtils.formatDate(currentDate);

        rollingCalendar = new RollingCalendar();
        resetFileIndex();
    }

    public long getCurrentTime() {
        return fixedTime < 0 ? System.currentTimeMillis() : fixedTime;
    }

    @Override
    public String getActiveFilePath() {
        // Log file name: type-prefix-date-index.log
        String filePath = new File(
                getLogDir(),
                typeName + "-" + namePrefix + "-" + datePart + "-" + fileIndex + ".log")
                .getAbsolutePath();
        return filePath;
    }

    /**
     * Checks are ordered: first call, period boundary, too-soon throttle, then directory change
     * and file size. A boundary wins even when rollChecker would call it too soon.
     */
    @Override
    public boolean shouldRollover(File fileLess1) {
        long now = getCurrentTime();
        // The first call sets the next roll time and rolls without changing fileIndex.
        if (nextRollTime == 0) {
            calcNextRollTime();
            return true;
        } else if (now > nextRollTime) {
            fileIndex = 0;
            updateDate(now);
            datePart = logutil.LogFileUtils.formatDate(currentDate);
            calcNextRollTime();
            return true;
        } else if (rollChecker.isTooSoon(now)) {
            return false;
        }

        File currentDir = getLogDir();

        if (currentDir == null || currentFile == null || fileLess1 == null) {
            // nothing to compare against
        } else if (!TextUtils.equals(currentDir.getPath(), currentFile.getPath())) {
            resetFileIndex();
            return true;
        } else if (fileLess1.length() > com.didi.sdk.logging.LoggingContext.getConfig().getMaxFileSize()) {
            fileIndex++;
            return true;
        }
        return false;
    }

    @Override
    public File getLogDir() {
        return LogDirProvider.getInstance().getLogDir();
    }

    public final void calcNextRollTime() {
        nextRollTime = rollingCalendar.getNextRollTime(currentDate);
    }

    @Override
    public void cleanup() {
        if (null != retentionPolicy) {
            retentionPolicy.cleanup(currentDate);
        }
    }

    /**
     * Resumes at the highest existing index, so writing goes on in the last file, and rebuilds the
     * retention policy for the new directory.
     */
    public final void resetFileIndex() {
        currentFile = getLogDir();
        fileIndex = findMaxIndex(currentFile, typeName, namePrefix, datePart);
        retentionPolicy = new FileRetentionPolicy(currentFile);
    }

    /**
     * Returns 0 when no files match. Names that fail the pattern are skipped, and capture group 4
     * is read as the index, so indexes 0, 1 and 3 give 3.
     */
    public static int findMaxIndex(File dir, String typeName, String namePrefix, String datePart) {
        File[] logFiles = logutil.LogFileUtils.listLogFiles(dir, typeName, namePrefix, datePart);
        if (logFiles.length == 0) {
            // has no logs
            return 0;
        }

        int maxIndex = 0;
        Pattern pattern = logutil.LogFileUtils.getLogFilePattern(typeName);

        for (File file : logFiles) {
            Matcher matcher = pattern.matcher(file.getName());
            if (matcher.matches()) {
                int currentIndex = Integer.valueOf(matcher.group(4));
                if (maxIndex < currentIndex) {
                    maxIndex = currentIndex;
                }
            }
        }
        return maxIndex;
    }

}
