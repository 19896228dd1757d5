package jalnovel;

import java.util.Locale;

final class LocaleUtils {
    private LocaleUtils() {
    }

    /** A locale tag such as "zh-CN" or "en_US". */
    static Locale toLocale(String tag) {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }
}
