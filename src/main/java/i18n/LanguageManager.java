/*
 * Eagerly created single instance holding one provider; each call to setLanguageProvider replaces
 * the previous one.
 */
package i18n;

/** Holds the language provider installed before a POI page opens. */
public final class LanguageManager {
    private static final LanguageManager INSTANCE = new LanguageManager();
    private LanguageProvider provider;

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public void setLanguageProvider(LanguageProvider provider) {
        this.provider = provider;
    }
}
