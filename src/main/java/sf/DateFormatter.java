package sf;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类
 */
public class DateFormatter {

    
    /**
     * 格式化时间戳
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串 (yyyy.MM.dd HH:mm:ss.SSS)
     */
    public static String formatTimestamp(long timestamp) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS")
        .format(new Date(timestamp));
    }
}
