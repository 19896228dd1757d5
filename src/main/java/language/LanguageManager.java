package language;

/** The app's language tag (e.g. "zh-CN") as com.peltelin.driver.other.lang.LanguageManager keeps it. */
public final class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return com.peltelin.driver.other.lang.LanguageManager.getInstance().getCurrentLanguage();
    }
}
