package language;

/** The language of the map pages: the app's current language ({@link com.peltelin.driver.other.lang.LanguageManager}). */
public final class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return com.peltelin.driver.other.lang.LanguageManager.getInstance().getCurrentLanguage();
    }
}
