/*
 * Wraps the app language manager's current tag in a Language value. Each getCurrentLanguage call
 * builds a new Language, so it reflects the choice made at the moment of the call.
 */
package zu;

import java.util.Locale;

/**
 * The app's language as a {@link Language}; the choice itself is kept by
 * {@link com.peltelin.driver.other.lang.LanguageManager}.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public Language getCurrentLanguage() {
        return new Language(com.peltelin.driver.other.lang.LanguageManager.getInstance().getCurrentLanguage());
    }

    /** A language by its tag, e.g. "zh-CN". */
    public static final class Language {
        public final String tag;

        public Language(String tag) {
            this.tag = tag;
        }

        public Locale getLocale() {
            // A null tag falls back to the device default locale. Otherwise the BCP 47 tag is
            // parsed, so "zh-CN" gives Chinese as spoken in China.
            return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
        }
    }
}
